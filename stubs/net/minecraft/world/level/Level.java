// Stand-in for Minecraft's net.minecraft.world.level.Level (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * A level that keeps its blocks in 16x16 chunks of 16-high sections (air where nothing was set),
 * block entities per chunk, a list of entities, scheduled block and fluid ticks, day time,
 * game time and weather. The server side runs it from {@code ServerLevel.tick}.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    private static final ResourceLocation COMPARATOR = ResourceLocation.withDefaultNamespace("comparator");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final RegistryAccess registryAccess;
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources;
    private Map<Long, LevelChunk> chunks = new HashMap<>();
    private Map<Integer, Entity> entities = new LinkedHashMap<>();
    /** Block and fluid ticks waiting for their game time, in the order they were scheduled. */
    private List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long tickOrder;
    /** NeoForge: block entities added since the last block-entity tick, whose onLoad is still to run. */
    private final List<BlockEntity> freshBlockEntities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;

    /** A pending block or fluid tick; {@code type} is the {@link Block} or {@link Fluid} to run. */
    protected record ScheduledTick(BlockPos pos, Object type, long dueTime, long order) {
    }

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
        this.damageSources = new DamageSources(registryAccess);
    }

    /** A client's level of the integrated server: it shows the server level's blocks, block entities and entities. */
    protected Level(Level shown) {
        this(shown.dimension, shown.dimensionType, shown.registryAccess, true);
        this.chunks = shown.chunks;
        this.entities = shown.entities;
        this.scheduledTicks = shown.scheduledTicks;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public DimensionType dimensionType() {
        return dimensionType;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    @Override
    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    // ---- blocks -------------------------------------------------------------------------------

    public boolean isInWorldBounds(BlockPos pos) {
        return !isOutsideBuildHeight(pos) && pos.getX() >= -30000000 && pos.getZ() >= -30000000
                && pos.getX() < 30000000 && pos.getZ() < 30000000;
    }

    /** The chunk at chunk coordinates, made empty (all air) on first use. */
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.asLong(chunkX, chunkZ), key -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public boolean hasChunk(int chunkX, int chunkZ) {
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return Blocks.VOID_AIR.defaultBlockState();
        LevelChunk chunk = chunks.get(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        LevelChunk chunk = getChunkAt(pos);
        BlockState old = chunk.setBlockState(pos, state, (flags & 64) != 0);
        if (old == null) return false;
        BlockState now = getBlockState(pos);
        if (now == state) {
            if ((flags & 1) != 0) {
                updateNeighborsAt(pos, old.getBlock());
                if (!isClientSide && state.hasAnalogOutputSignal()) updateNeighbourForOutputSignal(pos, state.getBlock());
            }
            if ((flags & 16) == 0 && recursionLeft > 0) {
                updateNeighbourShapes(pos, state, flags & ~(1 | 32), recursionLeft - 1);
            }
        }
        return true;
    }

    /** Lets each neighbour adjust its state to the block now at {@code pos}; a neighbour that becomes air breaks. */
    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction direction : new Direction[] {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP}) {
            BlockPos neighbourPos = pos.relative(direction);
            BlockState neighbour = getBlockState(neighbourPos);
            BlockState updated = neighbour.updateShape(direction.getOpposite(), state, this, neighbourPos, pos);
            if (updated == neighbour) continue;
            if (updated.isAir()) {
                if (!isClientSide) destroyBlock(neighbourPos, (flags & 32) == 0, null, recursionLeft);
            } else {
                setBlock(neighbourPos, updated, flags & ~32, recursionLeft);
            }
        }
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction direction : new Direction[] {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH}) {
            neighborChanged(pos.relative(direction), block, pos);
        }
    }

    public void neighborChanged(BlockPos pos, Block neighbourBlock, BlockPos neighbourPos) {
        if (isClientSide || isOutsideBuildHeight(pos)) return;
        getBlockState(pos).handleNeighborChanged(this, pos, neighbourBlock, neighbourPos, false);
    }

    /** Tells comparators beside {@code pos} (and one block further through a conductor) that the output changed. */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos next = pos.relative(direction);
            BlockState state = getBlockState(next);
            if (isComparator(state)) {
                neighborChanged(next, block, pos);
            } else if (state.isRedstoneConductor(this, next)) {
                BlockPos beyond = next.relative(direction);
                if (isComparator(getBlockState(beyond))) neighborChanged(beyond, block, pos);
            }
        }
    }

    private static boolean isComparator(BlockState state) {
        return COMPARATOR.equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        FluidState fluid = state.getFluidState();
        levelEvent(2001, pos, Block.getId(state));
        if (dropBlock) {
            BlockEntity blockEntity = state.hasBlockEntity() ? getBlockEntity(pos) : null;
            Block.dropResources(state, this, pos, blockEntity, entity, ItemStack.EMPTY);
        }
        return setBlock(pos, fluid.createLegacyBlock(), 3, recursionLeft);
    }

    // ---- block entities -----------------------------------------------------------------------

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return null;
        LevelChunk chunk = chunks.get(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
        return chunk == null ? null : chunk.getBlockEntity(pos);
    }

    public void removeBlockEntity(BlockPos pos) {
        if (!isOutsideBuildHeight(pos)) getChunkAt(pos).removeBlockEntity(pos);
    }

    /** NeoForge: queues new block entities for their onLoad at the next block-entity tick. */
    public void addFreshBlockEntities(java.util.Collection<BlockEntity> blockEntities) {
        freshBlockEntities.addAll(blockEntities);
    }

    /** A block entity's data changed: the game marks the chunk for saving; nothing is saved here. */
    public void blockEntityChanged(BlockPos pos) {
    }

    /** NeoForge: drops cached capabilities at the position; nothing is cached here. */
    public void invalidateCapabilities(BlockPos pos) {
    }

    /** Runs the ticker that each block entity's block hands out. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        List<BlockEntity> fresh = new ArrayList<>(freshBlockEntities);
        freshBlockEntities.clear();
        fresh.forEach(BlockEntity::onLoad);
        List<BlockEntity> all = new ArrayList<>();
        for (LevelChunk chunk : new ArrayList<>(chunks.values())) all.addAll(chunk.getBlockEntities().values());
        for (BlockEntity blockEntity : all) {
            if (blockEntity.isRemoved()) continue;
            BlockPos pos = blockEntity.getBlockPos();
            if (getBlockEntity(pos) != blockEntity) continue;
            BlockState state = getBlockState(pos);
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) blockEntity.getType());
            if (ticker != null) ticker.tick(this, pos, state, blockEntity);
        }
    }

    // ---- entities -----------------------------------------------------------------------------

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        entities.put(entity.getId(), entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        Entity entity = entities.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    /** Every entity in the level, in the order they were added (a copy). */
    public Iterable<Entity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    /** Forgets entities that were removed (killed, discarded, picked up). */
    protected void removeRemovedEntities() {
        entities.values().removeIf(Entity::isRemoved);
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof Player player && !player.isRemoved()) found.add(player);
        }
        return found;
    }

    // ---- ticks --------------------------------------------------------------------------------

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        schedule(pos, block, delay);
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        schedule(pos, fluid, delay);
    }

    /** As in the game, a tick already waiting for the same position and block (or fluid) is kept and the new one dropped. */
    private void schedule(BlockPos pos, Object type, int delay) {
        for (ScheduledTick tick : scheduledTicks) {
            if (tick.type() == type && tick.pos().equals(pos)) return;
        }
        scheduledTicks.add(new ScheduledTick(pos.immutable(), type, gameTime + delay, tickOrder++));
    }

    /** Takes out the ticks that are due now, earliest first. */
    protected List<ScheduledTick> takeDueTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(tick -> {
            if (tick.dueTime() > gameTime) return false;
            due.add(tick);
            return true;
        });
        due.sort((a, b) -> a.dueTime() != b.dueTime() ? Long.compare(a.dueTime(), b.dueTime()) : Long.compare(a.order(), b.order()));
        return due;
    }

    /** The chunks made so far (random ticks visit them). */
    protected Iterable<LevelChunk> loadedChunks() {
        return new ArrayList<>(chunks.values());
    }

    // ---- time and weather ---------------------------------------------------------------------

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return raining && thundering;
    }

    /** Rain falls at the position: it rains and nothing above the position stops it. */
    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && dimensionType.hasSkyLight() && getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) <= pos.getY();
    }

    /** How much the sky darkens (0 at noon in clear weather, 11 at night), as the game computes it. */
    public int getSkyDarken() {
        double phase = dayTime / 24000.0 - 0.25;
        phase -= Math.floor(phase);
        double curve = 0.5 - Math.cos(phase * Math.PI) / 2.0;
        double timeOfDay = (phase * 2.0 + curve) / 3.0;
        double sun = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(timeOfDay * Math.PI * 2.0)));
        double rain = 1.0 - (raining ? 1.0 : 0.0) * 5.0 / 16.0;
        double thunder = 1.0 - (isThundering() ? 1.0 : 0.0) * 5.0 / 16.0;
        return (int) ((1.0 - sun * rain * thunder) * 11.0);
    }

    // ---- light, height and biomes -------------------------------------------------------------

    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return dimensionType.hasSkyLight() ? 15 - getSkyDarken() : 0;
        int sky = 0;
        if (dimensionType.hasSkyLight()) {
            sky = 15;
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(pos.getX(), pos.getY(), pos.getZ());
            for (int y = getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) - 1; y > pos.getY() && sky > 0; y--) {
                cursor.setY(y);
                BlockState state = getBlockState(cursor);
                if (!state.isAir()) sky -= Math.max(1, state.getLightBlock(this, cursor));
            }
            sky = Math.max(0, sky - getSkyDarken());
        }
        int block = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -7; dx <= 7; dx++) {
            for (int dy = -7; dy <= 7; dy++) {
                for (int dz = -7; dz <= 7; dz++) {
                    int distance = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
                    if (distance > 14) continue;
                    cursor.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
                    int emitted = getBlockState(cursor).getLightEmission() - distance;
                    if (emitted > block) block = emitted;
                }
            }
        }
        return Math.max(sky, block);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        return getChunk(x >> 4, z >> 4).getHeight(type, x & 15, z & 15) + 1;
    }

    /** The biome at the position, from the level's biome source. */
    @Override
    public abstract Holder<Biome> getBiome(BlockPos pos);

    // ---- players, sounds, particles -----------------------------------------------------------

    public boolean mayInteract(Player player, BlockPos pos) {
        return true;
    }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(getDifficulty(), dayTime, 0L, 0.0F);
    }

    /** Sounds are not played here. */
    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Sounds are not played here. */
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    /** Particles are not drawn here. */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void addAlwaysVisibleParticle(ParticleOptions particle, boolean ignoreRange, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    /** Level events (break particles, anvil sounds, ...) only make sounds and particles: nothing here. */
    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
    }
}
