/*
 * Implements a cactus column in two species, picked by the constructor flag: one opens at night
 * and gives off flame and warm particles, the other opens by day and gives off snowflake and cold
 * particles. Each segment stores its role, a horizontal facing and an open flag, but only the top
 * segment acts. Its scheduled-tick loop, started in onPlace or updateShape, keeps the flag in step
 * with the time of day and emits particles. Random ticks also sync the flag and sometimes grow the
 * column. A segment whose block below is no longer valid soil turns to air, and the collapse runs
 * up the column.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Solero or snowflake cactus column.
 *
 * The top segment blooms by night (solero) or by day (snowflake) and, while open, emits warm or cold particles
 * around the column.
 */
public final class SkyCactusSpeciesBlock extends Block {
    /**
     * Role of a segment within the column; each serialized name becomes a value of the "part"
     * block-state property.
     */
    public enum Part implements StringRepresentable {
        TRUNK("trunk"),
        BRANCH("branch"),
        TOP("top");

        private final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * True while the top is in bloom; trunk and branch segments keep whatever value they had when
     * they stopped being the top.
     */
    public static final BooleanProperty OPEN = BooleanProperty.create("open");

    /**
     * True selects the night-blooming species with flame and warm particles; false selects the
     * day-blooming one with snowflake and cold particles.
     */
    private final boolean solero;

    public SkyCactusSpeciesBlock(boolean solero, BlockBehaviour.Properties properties) {
        super(properties);
        this.solero = solero;
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(PART, Part.TOP)
            .setValue(FACING, Direction.NORTH)
            .setValue(OPEN, true));
    }

    /**
     * Only the night-blooming species reports true.
     */
    public boolean protectsCold() {
        return this.solero;
    }

    /**
     * floorMod keeps negative times in 0..23999, and the second half of the day counts as night.
     * For example, 30000 becomes 6000 (day), so only the day bloomer opens; 36500 becomes 12500
     * (night).
     */
    public boolean opensAt(long dayTime) {
        boolean night = Math.floorMod(dayTime, 24_000L) >= 12_000L;
        return this.solero ? night : !night;
    }

    private boolean shouldOpen(long dayTime) {
        return this.opensAt(dayTime);
    }

    /**
     * Scans this segment and the 7 blocks above it. Returns the open flag of the first top it
     * finds, or false if the column is broken, a different block interrupts it, or no top appears
     * within 8 blocks.
     */
    public boolean hasOpenTop(LevelReader level, BlockPos segment) {
        for (int h = 0; h < 8; h++) {
            BlockState state = level.getBlockState(segment.above(h));
            if (!state.is(this))
                return false;
            if (state.getValue(PART) == Part.TOP)
                return state.getValue(OPEN);
        }
        return false;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART, FACING, OPEN);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // New segments start as the top, face the placer and take the current bloom state, so they
        // need not wait for a tick to look right.
        return this.defaultBlockState()
            .setValue(FACING, context.getHorizontalDirection().getOpposite())
            .setValue(OPEN, this.shouldOpen(context.getLevel().getDayTime()));
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Only the block directly below is checked. A segment of the same species counts as
        // support, so a column holds only while its base stands on valid soil.
        BlockState below = level.getBlockState(pos.below());
        return below.is(this)
            || below.is(BlockTags.SAND)
            || below.is(Blocks.CACTUS)
            || below.is(ModBlocks.SKY_SAND.get())
            || below.is(ModBlocks.ARID_GRASS_BLOCK.get());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
        BlockPos pos, BlockPos neighborPos) {
        // When support is lost the segment becomes air. The segment above then gets a DOWN update,
        // fails the same test, and the whole column collapses upward.
        if (direction == Direction.DOWN && !state.canSurvive(level, pos))
            return Blocks.AIR.defaultBlockState();
        if (direction == Direction.UP) {
            // Same-species block above: the old top becomes trunk, which also ends its tick loop
            // at its next tick.
            if (neighbor.is(this) && state.getValue(PART) == Part.TOP)
                return state.setValue(PART, Part.TRUNK);
            // Air above a trunk or branch promotes it to top. A tick is scheduled because the tick
            // loop stops for non-top segments and must be restarted here.
            if (neighbor.isAir() && state.getValue(PART) != Part.TOP) {
                level.scheduleTick(pos, this, 1);
                return state.setValue(PART, Part.TOP);
            }
        }
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState previous, boolean moving) {
        super.onPlace(state, level, pos, previous, moving);
        // The delay is 4 to 11 ticks, taken from the position hash so neighbouring columns don't
        // tick together. floorMod keeps it non-negative: a hash of -3 gives 5, so the delay is 9.
        if (!level.isClientSide() && state.getValue(PART) == Part.TOP)
            level.scheduleTick(pos, this, 4 + Math.floorMod(pos.hashCode(), 8));
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Returning without rescheduling is what ends the loop once the segment is no longer the
        // top.
        if (state.getValue(PART) != Part.TOP)
            return;
        this.updateBloom(state, level, pos);
        boolean active = this.shouldOpen(level.getDayTime());
        // Each of the two bursts rolls a separate 1-in-4 chance. They are centred over the block,
        // 0.35 up; this one sends 3 particles with a 1.7 by 0.75 by 1.7 spread.
        if (active && random.nextInt(4) == 0)
            level.sendParticles(this.solero
                ? ParticleTypes.FLAME
                : ParticleTypes.SNOWFLAKE,
                pos.getX() + 0.5,
                pos.getY() + 0.35,
                pos.getZ() + 0.5,
                3,
                1.7,
                0.75,
                1.7,
                0.005);
        // The second burst is larger: 9 particles with a 2.65 by 1.35 by 2.65 spread.
        if (active && random.nextInt(4) == 0)
            level.sendParticles(this.solero ? ModParticles.CACTUS_WARM_PIXEL.get() : ModParticles.CACTUS_COLD_PIXEL.get(),
                pos.getX() + 0.5,
                pos.getY() + 0.35,
                pos.getZ() + 0.5,
                9,
                2.65,
                1.35,
                2.65,
                0.005);
        // Reschedules 8 to 11 ticks ahead, so the loop lasts as long as this block stays the top.
        level.scheduleTick(pos, this, 8 + random.nextInt(4));
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(PART) != Part.TOP)
            return;
        this.updateBloom(state, level, pos);
        // Each random tick has a 22% chance of trying to grow.
        if (random.nextFloat() < .22F)
            this.grow(level, pos, random);
    }

    private void updateBloom(BlockState state, ServerLevel level, BlockPos pos) {
        boolean open = this.shouldOpen(level.getDayTime());
        // Writes only on a change, and UPDATE_CLIENTS syncs clients without notifying neighbours.
        if (state.getValue(OPEN) != open)
            level.setBlock(pos, state.setValue(OPEN, open), Block.UPDATE_CLIENTS);
    }

    private void grow(ServerLevel level, BlockPos pos, RandomSource random) {
        // Needs an empty block above that is below the build limit.
        if (pos.getY() + 1 >= level.getMaxBuildHeight() || !level.isEmptyBlock(pos.above()))
            return;
        int height = 1;
        // height counts this top plus same-species segments below it, capped at 8. With 6 segments
        // below, height reaches 7 and growth goes ahead; with 7 below, it reaches 8 and growth
        // stops, so columns never grow past 8 blocks.
        while (height < 8 && level.getBlockState(pos.below(height)).is(this))
            height++;
        if (height >= 8 || !level.ensureCanWrite(pos.above()))
            return;

        BlockState oldTop = level.getBlockState(pos);
        // Re-reads the state and gives up unless this position still holds a top of this species.
        if (!oldTop.is(this) || oldTop.getValue(PART) != Part.TOP)
            return;
        // The old top becomes a branch 1 time in 5 and a trunk otherwise, with a new random
        // facing.
        level.setBlock(pos,
            oldTop.setValue(PART, random.nextInt(5) == 0 ? Part.BRANCH : Part.TRUNK)
                .setValue(FACING, Direction.Plane.HORIZONTAL.getRandomDirection(random)),
            Block.UPDATE_CLIENTS);
        BlockState top = this.defaultBlockState()
            .setValue(PART, Part.TOP)
            .setValue(FACING, Direction.Plane.HORIZONTAL.getRandomDirection(random))
            .setValue(OPEN, this.shouldOpen(level.getDayTime()));
        // UPDATE_ALL notifies neighbours. The new top's onPlace then starts its own tick loop.
        level.setBlock(pos.above(), top, Block.UPDATE_ALL);
    }

}
