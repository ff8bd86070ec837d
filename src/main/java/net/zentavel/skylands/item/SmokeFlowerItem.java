/*
 * Makes a throwable item that can also be planted as a two-block plant when used on the top face
 * of a soil in the smoke_flower_soils tag. Throwing is handled by SkyThrowableItem, using the
 * callback passed to it. useOn only plants. When it returns PASS, the game goes on to the normal
 * use path, which throws the flower instead.
 */
package net.zentavel.skylands.item;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.entity.SmokeFlowerProjEntity;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/** Throwable Smoke Flower that can also be planted on suitable soil. */
public final class SmokeFlowerItem extends SkyThrowableItem {
    // The soils where the flower can be planted

    private static final TagKey<Block> PLANTING_SOILS = TagKey.create(Registries.BLOCK, SkyLands.id("smoke_flower_soils"));

    /**
     * Passes 60 and a callback to the throwable base class; the callback fires a
     * SmokeFlowerProjEntity from the player.
     */
    public SmokeFlowerItem() {
        super(new Item.Properties()
                .rarity(Rarity.UNCOMMON),
            60, (level, player) -> SmokeFlowerProjEntity.shoot(level, player, level.getRandom()));
    }

    // Can only be placed on the top of a valid plant soil

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // A null player, as with a dispenser, is refused because the permission checks and the
        // creative check below need one.
        if (context.getClickedFace() != Direction.UP || context.getPlayer() == null)
            return InteractionResult.PASS;

        Level level = context.getLevel();
        BlockPos soilPos = context.getClickedPos();

        // Can only be planted on the soils listed by the tag

        if (!level.getBlockState(soilPos).is(PLANTING_SOILS))
            return InteractionResult.PASS;

        // Only the first grow stage can be directly planted

        BlockPos plantPos = soilPos.above();
        // Built before the space checks so that canSurvive can test the lower half against the
        // soil.
        BlockState lower = ModBlocks.SMOKE_FLOWER_PLANT_GROW_STAGE.get().defaultBlockState()
            .setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER);

        // Both halves need free, loaded, dry space inside the world

        if (!level.isInWorldBounds(plantPos)
            || !level.isInWorldBounds(plantPos.above())
            || !level.hasChunkAt(plantPos)
            || !level.hasChunkAt(plantPos.above())
            || !level.getBlockState(plantPos).canBeReplaced()
            || !level.getBlockState(plantPos.above()).canBeReplaced()
            || !level.getFluidState(plantPos).isEmpty()
            || !level.getFluidState(plantPos.above()).isEmpty()
            || !lower.canSurvive(level, plantPos))
            return InteractionResult.PASS;

        // Failing permission returns FAIL rather than PASS, so a protected spot also blocks the
        // throw fallback.
        if (!level.mayInteract(context.getPlayer(), plantPos)
            || !context.getPlayer().mayUseItemAt(plantPos, Direction.UP, context.getItemInHand()))
            return InteractionResult.FAIL;

        if (!level.isClientSide()) {
            // placeAt sets the lower state at plantPos and its upper half at the block above, with
            // a full block update.
            DoublePlantBlock.placeAt(level, lower, plantPos, Block.UPDATE_ALL);
            // A null player argument means the placing player hears the sound too, not only
            // players nearby.
            level.playSound(null, plantPos, SoundEvents.GRASS_PLACE, SoundSource.BLOCKS, 0.8f, 1f);
            // Creative players keep the item; otherwise one is taken from the stack after a
            // successful plant.
            if (!context.getPlayer().getAbilities().instabuild)
                context.getItemInHand().shrink(1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
