// Stand-in for net.neoforged.fml.config.IConfigSpec of NeoForge (FML), not the real one: what a mod hands to registerConfig.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
