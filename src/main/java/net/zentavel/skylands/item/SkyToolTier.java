/*
 * Supplies the Tier values used by the sky metal sword and tool, the infused swords and the war
 * axe as one record. Each Tier getter returns its stored component, except for two. The
 * harvest-level getter asks a vanilla tier. The repair ingredient getter calls a supplier each
 * time it is asked.
 */
package net.zentavel.skylands.item;

import java.util.function.Supplier;

import net.zentavel.skylands.registry.ModItems;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * {@link Tier} instances for the sky metal items:
 * <ul>
 *     <li>{@link #SWORD} — higher direct-damage bonus.</li>
 *     <li>{@link #TOOL} — high mining speed with a smaller damage bonus.</li>
 * </ul>
 */
public record SkyToolTier(int uses, float speed, float bonus, int enchantment, Tier dropTier,
                          Supplier<Ingredient> repair) implements Tier {

    /**
     * Arguments are uses, speed, attack bonus, enchantment value, vanilla tier for drop rules, and
     * repair supplier. STONE here means the sword harvests like a stone tool.
     */
    public static final Tier SWORD = new SkyToolTier(3104, 2f, 5f, 20, Tiers.STONE,
        () -> Ingredient.of(ModItems.INGOT_OF_THE_SKY.get()));

    /**
     * NETHERITE for drops lets the tool harvest whatever a netherite tool can. Its empty repair
     * ingredient means no item repairs it.
     */
    public static final Tier TOOL = new SkyToolTier(3104, 11f, 2f, 20, Tiers.NETHERITE,
        () -> Ingredient.EMPTY);                                    // fast pick, weaker swing

    // Infused swords

    public static final Tier INFUSED = new SkyToolTier(169, 2f, 6f, 21, Tiers.STONE,
        () -> Ingredient.EMPTY);

    /**
     * The speed of 1.65 matches the fixed destroy speed the Pale sword returns.
     */
    public static final Tier PALE = new SkyToolTier(400, 1.65f, 6f, 21, Tiers.STONE,
        () -> Ingredient.EMPTY);

    // The war axe

    public static final Tier WAR_AXE = new SkyToolTier(250, 4f, 2.5f, 8, Tiers.STONE,
        () -> Ingredient.of(ModItems.PALE_CELESTIUM.get()));

    @Override
    public int getUses() {
        return uses;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public float getAttackDamageBonus() {
        return bonus;
    }

    @Override
    public int getEnchantmentValue() {
        return enchantment;
    }

    @Override
    public TagKey<Block> getIncorrectBlocksForDrops() {
        // Reuses the vanilla tier's tag of blocks that drop nothing, so no harvest tags need to be
        // kept here.
        return dropTier.getIncorrectBlocksForDrops();
    }

    @Override
    public Ingredient getRepairIngredient() {
        // Evaluated on every call, so the ModItems lookup waits until repair is asked for instead
        // of running when the class is initialised.
        return repair.get();
    }
}
