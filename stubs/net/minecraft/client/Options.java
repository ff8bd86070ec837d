// Stand-in for net.minecraft.client.Options of Minecraft, not the real one.
package net.minecraft.client;

/** The client options the mod reads, at the game's defaults. */
public class Options {
    /** True while F1 hides the HUD. */
    public boolean hideGui;
    public KeyMapping[] keyMappings = new KeyMapping[0];
    private int renderDistance = 12;

    /** The render distance in chunks (the server's limit is not lower here). */
    public int getEffectiveRenderDistance() {
        return renderDistance;
    }
}
