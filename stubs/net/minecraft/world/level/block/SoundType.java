// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (not the real one).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds a block makes when broken, stepped on, placed, hit and fallen on (played as no-ops here). */
public class SoundType {
    /**
     * Each constant builds its own events from a path in the default namespace, while Minecraft
     * uses the registered SoundEvents constants, so an event from here need not be the same object
     * as the matching SoundEvents one.
     */
    public static final SoundType EMPTY = new SoundType(1.0F, 1.0F, event("intentionally_empty"), event("intentionally_empty"),
            event("intentionally_empty"), event("intentionally_empty"), event("intentionally_empty"));
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, event("block.wood.break"), event("block.wood.step"),
            event("block.wood.place"), event("block.wood.hit"), event("block.wood.fall"));
    public static final SoundType GRAVEL = new SoundType(1.0F, 1.0F, event("block.gravel.break"), event("block.gravel.step"),
            event("block.gravel.place"), event("block.gravel.hit"), event("block.gravel.fall"));
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F, event("block.grass.break"), event("block.grass.step"),
            event("block.grass.place"), event("block.grass.hit"), event("block.grass.fall"));
    public static final SoundType LILY_PAD = new SoundType(1.0F, 1.0F, event("block.lily_pad.break"), event("block.lily_pad.step"),
            event("block.lily_pad.place"), event("block.lily_pad.hit"), event("block.lily_pad.fall"));
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, event("block.stone.break"), event("block.stone.step"),
            event("block.stone.place"), event("block.stone.hit"), event("block.stone.fall"));
    public static final SoundType METAL = new SoundType(1.0F, 1.5F, event("block.metal.break"), event("block.metal.step"),
            event("block.metal.place"), event("block.metal.hit"), event("block.metal.fall"));
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F, event("block.glass.break"), event("block.glass.step"),
            event("block.glass.place"), event("block.glass.hit"), event("block.glass.fall"));
    public static final SoundType WOOL = new SoundType(1.0F, 1.0F, event("block.wool.break"), event("block.wool.step"),
            event("block.wool.place"), event("block.wool.hit"), event("block.wool.fall"));
    public static final SoundType SAND = new SoundType(1.0F, 1.0F, event("block.sand.break"), event("block.sand.step"),
            event("block.sand.place"), event("block.sand.hit"), event("block.sand.fall"));
    public static final SoundType SNOW = new SoundType(1.0F, 1.0F, event("block.snow.break"), event("block.snow.step"),
            event("block.snow.place"), event("block.snow.hit"), event("block.snow.fall"));
    public static final SoundType BAMBOO = new SoundType(1.0F, 1.0F, event("block.bamboo.break"), event("block.bamboo.step"),
            event("block.bamboo.place"), event("block.bamboo.hit"), event("block.bamboo.fall"));
    public static final SoundType BASALT = new SoundType(1.0F, 1.0F, event("block.basalt.break"), event("block.basalt.step"),
            event("block.basalt.place"), event("block.basalt.hit"), event("block.basalt.fall"));
    public static final SoundType MUD = new SoundType(1.0F, 1.0F, event("block.mud.break"), event("block.mud.step"),
            event("block.mud.place"), event("block.mud.hit"), event("block.mud.fall"));
    public static final SoundType MOSS = new SoundType(1.0F, 1.0F, event("block.moss.break"), event("block.moss.step"),
            event("block.moss.place"), event("block.moss.hit"), event("block.moss.fall"));
    public static final SoundType TUFF = new SoundType(1.0F, 1.0F, event("block.tuff.break"), event("block.tuff.step"),
            event("block.tuff.place"), event("block.tuff.hit"), event("block.tuff.fall"));
    public static final SoundType AZALEA_LEAVES = new SoundType(1.0F, 1.0F, event("block.azalea_leaves.break"), event("block.azalea_leaves.step"),
            event("block.azalea_leaves.place"), event("block.azalea_leaves.hit"), event("block.azalea_leaves.fall"));
    public static final SoundType CHERRY_WOOD = new SoundType(1.0F, 1.0F, event("block.cherry_wood.break"), event("block.cherry_wood.step"),
            event("block.cherry_wood.place"), event("block.cherry_wood.hit"), event("block.cherry_wood.fall"));
    public static final SoundType CHERRY_LEAVES = new SoundType(1.0F, 1.0F, event("block.cherry_leaves.break"), event("block.cherry_leaves.step"),
            event("block.cherry_leaves.place"), event("block.cherry_leaves.hit"), event("block.cherry_leaves.fall"));
    public static final SoundType PINK_PETALS = new SoundType(1.0F, 1.0F, event("block.pink_petals.break"), event("block.pink_petals.step"),
            event("block.pink_petals.place"), event("block.pink_petals.hit"), event("block.pink_petals.fall"));
    public static final SoundType MANGROVE_ROOTS = new SoundType(1.0F, 1.0F, event("block.mangrove_roots.break"), event("block.mangrove_roots.step"),
            event("block.mangrove_roots.place"), event("block.mangrove_roots.hit"), event("block.mangrove_roots.fall"));
    public static final SoundType MUDDY_MANGROVE_ROOTS = new SoundType(1.0F, 1.0F, event("block.muddy_mangrove_roots.break"), event("block.muddy_mangrove_roots.step"),
            event("block.muddy_mangrove_roots.place"), event("block.muddy_mangrove_roots.hit"), event("block.muddy_mangrove_roots.fall"));
    public static final SoundType WET_GRASS = new SoundType(1.0F, 1.0F, event("block.wet_grass.break"), event("block.wet_grass.step"),
            event("block.wet_grass.place"), event("block.wet_grass.hit"), event("block.wet_grass.fall"));
    public static final SoundType ANVIL = new SoundType(0.3F, 1.0F, event("block.anvil.break"), event("block.anvil.step"),
            event("block.anvil.place"), event("block.anvil.hit"), event("block.anvil.fall"));

    /**
     * Volume and pitch are public fields in this stub, while Minecraft keeps them private behind
     * getVolume and getPitch.
     */
    public final float volume;
    public final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
                     SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundEvent event(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }

    /**
     * Only the place sound has a getter in this stub, while Minecraft also exposes the break,
     * step, hit and fall sounds, which are stored here but never returned.
     */
    public SoundEvent getPlaceSound() {
        return this.placeSound;
    }
}
