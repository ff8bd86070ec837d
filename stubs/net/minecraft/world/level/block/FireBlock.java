// Stand-in for Minecraft's net.minecraft.world.level.block.FireBlock (not the real one).
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Fire ages on its ticks, burns away flammable neighbours (burn odds) and spreads into air next to
 * flammable blocks (ignite odds). It needs a sturdy floor or a flammable neighbour to stay.
 */
public class FireBlock extends Block {
    public static final int MAX_AGE = 15;
    /**
     * Age is the only state property here; Minecraft's fire also carries NORTH, EAST, SOUTH, WEST
     * and UP side flags for its shape and model.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;
    protected static final VoxelShape DOWN_AABB = Block.box(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
    private final Map<Block, Integer> igniteOdds = new IdentityHashMap<>();
    private final Map<Block, Integer> burnOdds = new IdentityHashMap<>();

    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return DOWN_AABB;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return this.canSurvive(state, level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState();
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP) || this.isValidFireLocation(level, pos);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Minecraft's fire goes through a fire base class here that can light a nether portal, and
        // that class also sets entities inside the fire alight; this stub does neither.
        if (!oldState.is(state.getBlock())) {
            if (!state.canSurvive(level, pos)) {
                level.removeBlock(pos, false);
            } else {
                level.scheduleTick(pos, this, getFireTickDelay(level.random));
            }
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Minecraft's tick runs only while the doFireTick game rule is on, lets rain put fire out,
        // keeps fire on infiniburn blocks forever and cuts burn-out and spread in humid biomes;
        // this stub does none of these.
        level.scheduleTick(pos, this, getFireTickDelay(level.random));
        if (!state.canSurvive(level, pos)) {
            level.removeBlock(pos, false);
        }
        int age = state.getValue(AGE);
        int newAge = Math.min(MAX_AGE, age + random.nextInt(3) / 2);
        if (age != newAge) {
            state = state.setValue(AGE, newAge);
            level.setBlock(pos, state, Block.UPDATE_INVISIBLE);
        }
        if (!this.isValidFireLocation(level, pos)) {
            BlockPos below = pos.below();
            if (!level.getBlockState(below).isFaceSturdy(level, below, Direction.UP) || age > 3) {
                level.removeBlock(pos, false);
            }
            return;
        }
        if (age == MAX_AGE && random.nextInt(4) == 0 && !this.canBurn(level.getBlockState(pos.below()))) {
            level.removeBlock(pos, false);
            return;
        }
        this.checkBurnOut(level, pos.east(), 300, random, age);
        this.checkBurnOut(level, pos.west(), 300, random, age);
        this.checkBurnOut(level, pos.below(), 250, random, age);
        this.checkBurnOut(level, pos.above(), 250, random, age);
        this.checkBurnOut(level, pos.north(), 300, random, age);
        this.checkBurnOut(level, pos.south(), 300, random, age);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = -1; dy <= 4; dy++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    int chance = dy > 1 ? 100 + (dy - 1) * 100 : 100;
                    BlockPos target = pos.offset(dx, dy, dz);
                    int odds = this.getIgniteOdds(level, target);
                    if (odds > 0) {
                        int spread = (odds + 40 + level.getDifficulty().getId() * 7) / (age + 30);
                        if (spread > 0 && random.nextInt(chance) <= spread) {
                            int spreadAge = Math.min(MAX_AGE, age + random.nextInt(5) / 4);
                            level.setBlock(target, this.defaultBlockState().setValue(AGE, spreadAge), Block.UPDATE_ALL);
                        }
                    }
                }
            }
        }
    }

    /** A flammable block next to the fire may burn: replaced by fire, or removed. */
    private void checkBurnOut(Level level, BlockPos pos, int chance, RandomSource random, int age) {
        int odds = this.getBurnOdds(level.getBlockState(pos));
        // Minecraft also stops rain from turning the burnt block into fire and primes TNT that
        // burns; this stub only replaces or removes the block.
        if (random.nextInt(chance) < odds) {
            if (random.nextInt(age + 10) < 5) {
                int newAge = Math.min(age + random.nextInt(5) / 4, MAX_AGE);
                level.setBlock(pos, this.defaultBlockState().setValue(AGE, newAge), Block.UPDATE_ALL);
            } else {
                level.removeBlock(pos, false);
            }
        }
    }

    private int getBurnOdds(BlockState state) {
        return isWaterlogged(state) ? 0 : this.burnOdds.getOrDefault(state.getBlock(), 0);
    }

    private int getIgniteOdds(BlockState state) {
        return isWaterlogged(state) ? 0 : this.igniteOdds.getOrDefault(state.getBlock(), 0);
    }

    private static boolean isWaterlogged(BlockState state) {
        return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED);
    }

    private int getIgniteOdds(LevelReader level, BlockPos pos) {
        if (!level.isEmptyBlock(pos)) {
            return 0;
        }
        int odds = 0;
        for (Direction direction : Direction.values()) {
            odds = Math.max(this.getIgniteOdds(level.getBlockState(pos.relative(direction))), odds);
        }
        return odds;
    }

    private boolean isValidFireLocation(BlockGetter level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (this.canBurn(level.getBlockState(pos.relative(direction)))) {
                return true;
            }
        }
        return false;
    }

    protected boolean canBurn(BlockState state) {
        return this.getIgniteOdds(state) > 0;
    }

    private static int getFireTickDelay(RandomSource random) {
        return 30 + random.nextInt(10);
    }

    /** How readily fire spreads onto the block (encouragement) and how fast it burns away (flammability). */
    public void setFlammable(Block block, int encouragement, int flammability) {
        if (block == Blocks.AIR) {
            throw new IllegalArgumentException("Tried to set air on fire... This is bad.");
        }
        this.igniteOdds.put(block, encouragement);
        this.burnOdds.put(block, flammability);
    }

    /** The vanilla flammable blocks among those this stand-in has. */
    public static void bootStrap() {
        FireBlock fire = (FireBlock) Blocks.FIRE;
        fire.setFlammable(Blocks.OAK_LOG, 5, 5);
        fire.setFlammable(Blocks.CHERRY_LOG, 5, 5);
        fire.setFlammable(Blocks.AZALEA_LEAVES, 30, 60);
        fire.setFlammable(Blocks.FLOWERING_AZALEA_LEAVES, 30, 60);
        fire.setFlammable(Blocks.CHERRY_LEAVES, 30, 60);
        fire.setFlammable(Blocks.MANGROVE_LEAVES, 30, 60);
        fire.setFlammable(Blocks.MANGROVE_ROOTS, 5, 20);
        fire.setFlammable(Blocks.BEE_NEST, 30, 20);
        fire.setFlammable(Blocks.SHORT_GRASS, 60, 100);
        fire.setFlammable(Blocks.TALL_GRASS, 60, 100);
        fire.setFlammable(Blocks.DEAD_BUSH, 60, 100);
        fire.setFlammable(Blocks.BLUE_ORCHID, 60, 100);
        fire.setFlammable(Blocks.RED_TULIP, 60, 100);
        fire.setFlammable(Blocks.ORANGE_TULIP, 60, 100);
        fire.setFlammable(Blocks.WHITE_TULIP, 60, 100);
        fire.setFlammable(Blocks.PINK_TULIP, 60, 100);
        fire.setFlammable(Blocks.PINK_PETALS, 60, 100);
        fire.setFlammable(Blocks.BAMBOO, 60, 60);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }
}
