// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (not the real one): a plain version for running the mod without the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * The server's level. {@link #tick} runs a game tick the way the game orders it: time, due block
 * and fluid ticks, random ticks, entities, then block entities.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final long seed;

    /** Makes the level and adds it to the server's levels (replacing one of the same dimension). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType,
                       RegistryAccess registryAccess, ChunkGenerator generator, long seed) {
        super(dimension, dimensionType, registryAccess, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this, generator);
        this.seed = seed;
        server.addLevel(this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public StructureTemplateManager getStructureManager() {
        return server.getStructureManager();
    }

    /** The biome the chunk generator's biome source answers at the position. */
    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return chunkSource.getGenerator().getBiomeSource().getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2,
                chunkSource.randomState().sampler());
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) found.add(player);
        }
        return found;
    }

    /** Takes a player out of this level at once (a dimension change). */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        removeRemovedEntities();
    }

    /** Puts a logged-in player into the level. */
    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    /** Particles are sent to the clients of players within 32 blocks; the one client here makes them. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xOffset, double yOffset, double zOffset, double speed) {
        ClientPacketListener connection = Minecraft.getInstance() == null ? null : Minecraft.getInstance().getConnection();
        for (ServerPlayer player : players()) {
            if (connection != null && player.distanceToSqr(x, y, z) < 1024.0) {
                connection.handleParticleEvent(player, type, x, y, z, count, xOffset, yOffset, zOffset, speed);
            }
        }
        return count;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    /** The entities each player tracks (the game's chunk map); within 10 chunks horizontally. */
    private final java.util.Map<ServerPlayer, java.util.Set<Entity>> tracked = new java.util.HashMap<>();

    /** A player starts tracking each entity that comes within range, posting the event; one out of range is dropped. */
    private void updateTracking() {
        List<ServerPlayer> players = players();
        tracked.keySet().retainAll(players);
        List<Entity> entities = new ArrayList<>();
        getAllEntities().forEach(entities::add);
        for (ServerPlayer player : players) {
            java.util.Set<Entity> seen = tracked.computeIfAbsent(player, key -> new java.util.HashSet<>());
            for (Entity entity : entities) {
                double dx = entity.getX() - player.getX(), dz = entity.getZ() - player.getZ();
                if (entity == player || entity.isRemoved() || dx * dx + dz * dz > 160.0 * 160.0) {
                    seen.remove(entity);
                } else if (seen.add(entity)) {
                    net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                            new net.neoforged.neoforge.event.entity.player.PlayerEvent.StartTracking(player, entity));
                }
            }
        }
    }

    /** One game tick of this level. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
        for (ScheduledTick tick : takeDueTicks()) {
            BlockState state = getBlockState(tick.pos());
            if (tick.type() instanceof Block block) {
                if (state.is(block)) state.tick(this, tick.pos(), random);
            } else if (tick.type() instanceof Fluid fluid) {
                FluidState fluidState = getFluidState(tick.pos());
                if (fluidState.getType() == fluid) fluidState.tick(this, tick.pos());
            }
        }
        tickRandomBlocks();
        updateTracking();
        for (Entity entity : getAllEntities()) {
            if (!entity.isRemoved()) entity.tick();
        }
        removeRemovedEntities();
        tickBlockEntities();
    }

    /** {@code randomTickSpeed} random positions per section of each chunk get a random tick if their block wants one. */
    private void tickRandomBlocks() {
        int speed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
        if (speed <= 0) return;
        for (LevelChunk chunk : loadedChunks()) {
            LevelChunkSection[] sections = chunk.getSections();
            for (int index = 0; index < sections.length; index++) {
                LevelChunkSection section = sections[index];
                if (section.hasOnlyAir()) continue;
                int baseY = getMinBuildHeight() + index * 16;
                for (int n = 0; n < speed; n++) {
                    int x = random.nextInt(16), y = random.nextInt(16), z = random.nextInt(16);
                    BlockState state = section.getBlockState(x, y, z);
                    if (state.isRandomlyTicking()) {
                        state.randomTick(this, new BlockPos(chunk.getPos().getMinBlockX() + x, baseY + y,
                                chunk.getPos().getMinBlockZ() + z), random);
                    }
                }
            }
        }
    }
}
