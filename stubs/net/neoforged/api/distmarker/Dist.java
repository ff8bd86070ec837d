// Stand-in for net.neoforged.api.distmarker.Dist of NeoForge (FML), not the real one.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
