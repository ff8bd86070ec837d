/*
 * Lists each chest kind with its block id, the supplier of its unlocking key (null for PROTO) and
 * texture paths for the locked and unlocked looks. SkyChestBlock builds the open variant's name
 * from id and matches held items against key. PROTO stands apart: 44 slots instead of 27, its own
 * asset name, and one texture for both looks.
 */
package net.zentavel.skylands.block;

import java.util.function.Supplier;

import net.zentavel.skylands.registry.ModItems;
import net.minecraft.world.item.Item;

public enum SkyChestKind {
    GOLDEN_1("golden_sky_level_1_chest", ModItems.GOLDEN_LEVEL_1_KEY, "textures/block/chest.png", "textures/block/chest_active.png"),
    GOLDEN_2("golden_sky_level_2_chest", ModItems.GOLDEN_LEVEL_2_KEY, "textures/block/level2chest.png", "textures/block/level2chest_open.png"),
    GLACIATED_1("glaciated_sky_level_1_chest", ModItems.DIAMOND_LEVEL_1_KEY, "textures/block/glaciated_chest0.png", "textures/block/glaciated_chest0_open.png"), 
    GLACIATED_2("glaciated_sky_level_2_chest", ModItems.DIAMOND_LEVEL_2_KEY, "textures/block/glaciated_chest.png", "textures/block/glaciated_chest_open.png"), 
    LAVIC_1("lavic_sky_lvl_1_chest", ModItems.LAVIC_LEVEL_1_KEY, "textures/block/lavic_lvl1_chest.png", "textures/block/lavic_lvl1_chest_open.png"), 
    LAVIC_2("lavic_sky_lvl_2_chest", ModItems.LAVIC_LEVEL_2_KEY, "textures/block/lavic_lvl2_chest.png", "textures/block/lavic_lvl2_chest_open.png"), 
    ARID_1("arid_sky_level_0_chest", ModItems.ARID_LEVEL_1_KEY, "textures/block/arid_chest_0.png", "textures/block/arid_chest_0_open.png"),
    ARID_2("arid_sky_level_2_chest", ModItems.ARID_LEVEL_2_KEY, "textures/block/arid_chest_1.png", "textures/block/arid_chest_1_open.png"), 
    PROTO("proto_chest", null, "textures/block/protochest.png", "textures/block/protochest.png");

    public final String id;
    /**
     * Read through get() when used, not when the enum is initialised.
     */
    public final Supplier<? extends Item> key;
    private final String lockedTexture;
    private final String unlockedTexture;

    SkyChestKind(String id, Supplier<? extends Item> key, String lockedTexture, String unlockedTexture) {
        this.id = id;
        this.key = key;
        this.lockedTexture = lockedTexture;
        this.unlockedTexture = unlockedTexture;
    }

    public int size() {
        // PROTO holds 44 slots; every other kind holds 27.
        return this == PROTO ? 44 : 27;
    }

    public String texture(boolean unlocked) {
        // Picks the open or closed texture path; PROTO gets the same path either way.
        return unlocked ? unlockedTexture : lockedTexture;
    }

    public String asset() {
        // Every kind except PROTO shares one asset name.
        return this == PROTO ? "proto_chest" : "golden_sky_chest_lvl1";
    }
}
