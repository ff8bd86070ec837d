// Stand-in for net.minecraft.world.entity.player.Abilities of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
}
