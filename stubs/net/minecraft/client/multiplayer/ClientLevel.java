// Stand-in for net.minecraft.client.multiplayer.ClientLevel of Minecraft, not the real one.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * The client's level in single-player: it shows the integrated server's level (its blocks, block
 * entities and entities), takes the server's time and weather each tick, runs the client's block
 * entity tickers and block animations, and hands particles to the particle engine.
 */
public class ClientLevel extends Level {
    private final ServerLevel shown;
    private final Map<UUID, RemotePlayer> others = new HashMap<>();

    public ClientLevel(ServerLevel shown) {
        super(shown);
        this.shown = shown;
        tick(() -> true);
    }

    /** The server's chunk: a chunk the client looks at first is still the server's (made by it). */
    @Override
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return shown.getChunk(chunkX, chunkZ);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return shown.getBiome(pos);
    }

    /** The players this client sees: its own, and the others within view (10 chunks). */
    @Override
    public List<AbstractClientPlayer> players() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level != this) return List.of();
        List<AbstractClientPlayer> players = new ArrayList<>(List.of(minecraft.player));
        for (ServerPlayer other : shown.players()) {
            RemotePlayer seen = seen(other);
            if (seen != null) players.add(seen);
        }
        return players;
    }

    /** The client's entity of that id: its own player, another player as it sees them, or the level's entity. */
    @Nullable
    @Override
    public Entity getEntity(int id) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.player.getId() == id) return minecraft.player;
        Entity entity = super.getEntity(id);
        return entity instanceof ServerPlayer other ? seen(other) : entity;
    }

    /** Another player within view as this client sees them, showing the server player's state; null when out of view. */
    @Nullable
    private RemotePlayer seen(ServerPlayer from) {
        LocalPlayer self = Minecraft.getInstance().player;
        double dx = from.getX() - (self == null ? 0 : self.getX()), dz = from.getZ() - (self == null ? 0 : self.getZ());
        if (self == null || from.getUUID().equals(self.getUUID()) || dx * dx + dz * dz > 160.0 * 160.0) return null;
        RemotePlayer seen = others.computeIfAbsent(from.getUUID(),
                uuid -> new RemotePlayer(this, new GameProfile(uuid, from.getName().getString())));
        seen.setId(from.getId());
        seen.setPos(from.getX(), from.getY(), from.getZ());
        seen.setDeltaMovement(from.getDeltaMovement());
        seen.setOnGround(from.onGround());
        seen.setShiftKeyDown(from.isShiftKeyDown());
        seen.setHealth(from.getHealth());
        seen.getAbilities().flying = from.getAbilities().flying;
        seen.getAbilities().invulnerable = from.getAbilities().invulnerable;
        seen.getAbilities().mayBuild = from.getAbilities().mayBuild;
        return seen;
    }

    /** The time and weather the server sends. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime = shown.getGameTime();
        dayTime = shown.getDayTime();
        raining = shown.isRaining();
        thundering = shown.isThundering();
    }

    /** The client's block entity tickers. */
    public void tickEntities() {
        tickBlockEntities();
    }

    /** Random blocks within 16 and 32 of the player show their animation (particles), 667 of each a tick. */
    public void animateTick(int x, int y, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 667; i++) {
            for (int range : new int[] {16, 32}) {
                pos.set(x + random.nextInt(range) - random.nextInt(range), y + random.nextInt(range) - random.nextInt(range),
                        z + random.nextInt(range) - random.nextInt(range));
                BlockState state = getBlockState(pos);
                state.getBlock().animateTick(state, this, pos, random);
            }
        }
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        spawn(particle, particle.getType().getOverrideLimiter(), x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void addAlwaysVisibleParticle(ParticleOptions particle, boolean ignoreRange, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed) {
        spawn(particle, particle.getType().getOverrideLimiter() || ignoreRange, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** As the level renderer does: a particle more than 32 blocks from the camera is not made unless forced. */
    private void spawn(ParticleOptions particle, boolean force, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!force && (minecraft.player == null || minecraft.player.distanceToSqr(x, y - minecraft.player.getEyeHeight(), z) > 1024.0)) return;
        minecraft.particleEngine.createParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
