/*
 * Runs glider flight on every player tick, after first driving freefall. On the client it predicts
 * the glide for the local player whenever the server-mirrored ACTIVE flag is set and the player is
 * eligible. On the server it decides eligibility, drains or refills stamina, tracks exhaustion,
 * stores everything in persistent data and sends GliderPayload to the owner. It then passes
 * control to FlightAnimationState.tick. move limits the fall speed, or lifts the player when a
 * geyser block is below.
 */
package net.zentavel.skylands.glider;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Authoritative server flight, with client-side prediction for the local player. */
public final class GliderFlight {
    /**
     * Stamina is a float kept in the range 0 to 6.
     */
    public static final String STAMINA = "skylands_glider_stamina";
    public static final String EXHAUSTED = "skylands_glider_exhausted";
    public static final String ACTIVE = "skylands_glider_active";
    public static final String STAMINA_ENABLED =
            "skylands_glider_stamina_enabled";
    private static final ResourceKey<Enchantment> LIGHTWEIGHT =
            ResourceKey.create(
                    Registries.ENCHANTMENT,
                    SkyLands.id("lightweight"));

    /**
     * Same checks as FreefallFlight's eligibility, except the glider must be in the main hand.
     */
    private static boolean eligible(Player player) {
        return player.isAlive() && !player.onGround() && !player.isSpectator()
                && !player.getAbilities().flying
                && !player.isPassenger()
                && !player.isInWaterOrBubble() && !player.isInLava()
                && !player.isFallFlying()
                && player.getMainHandItem().is(ModItems.GLIDER.get());
    }

    public static void tick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        FreefallFlight.tick(player);
        CompoundTag data = player.getPersistentData();

        // The client never changes stamina or flags here; it only moves the player while the
        // server-sent ACTIVE flag holds.
        if (player.level().isClientSide()) {
            if (player.isLocalPlayer()
                    && data.getBoolean(ACTIVE)
                    && eligible(player)) {
                move(player);
            }
            return;
        }

        if (!(player instanceof ServerPlayer server)) {
            return;
        }

        boolean initialized = data.contains(STAMINA);
        boolean modeInitialized = data.contains(STAMINA_ENABLED);
        boolean previousMode = data.getBoolean(STAMINA_ENABLED);
        // A missing value starts full. A stored value is clamped to 0..6.
        float stamina = initialized
                ? Math.clamp(data.getFloat(STAMINA), 0.0F, 6.0F)
                : 6.0F;
        float previousStamina = stamina;
        boolean previousExhaustion = data.getBoolean(EXHAUSTED);
        boolean exhausted = data.getBoolean(EXHAUSTED);
        boolean previousActive = data.getBoolean(ACTIVE);
        boolean staminaEnabled = GameplayConfig.STAMINA_ENABLED.get();
        // With stamina on, gliding needs the player not to be exhausted and to have more than 0.2
        // stamina.
        boolean active = eligible(player)
                && (!staminaEnabled
                || (!exhausted && stamina > 0.2F));

        // With stamina off, stamina is pinned at full and exhaustion is cleared.
        if (!staminaEnabled) {
            stamina = 6.0F;
            exhausted = false;
            if (active) {
                move(player);
            }
        } else if (active) {
            // This is the level of the lightweight enchantment on the held item, or 0 if that
            // enchantment is not registered.
            int level = player.registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT)
                    .getHolder(LIGHTWEIGHT)
                    .map(holder -> EnchantmentHelper
                            .getItemEnchantmentLevel(
                                    holder,
                                    player.getMainHandItem()))
                    .orElse(0);
            // Drain per tick is (0.024 - 0.004 × level) × 12.5 / duration. Example: level 0 and
            // duration 12.5 drain 0.024 per tick, so a full 6 lasts 250 ticks. Level 5 drains
            // 0.004, and higher levels are clamped to 5.
            float durationScale = (float)
                    (12.5D / GameplayConfig.GLIDER_DURATION.get());
            stamina = Math.max(0.0F, stamina
                    - (0.024F - 0.004F * Math.clamp(level, 0, 5))
                    * durationScale);
            move(player);
            if (stamina <= 0.2F) {
                exhausted = true;
            }
        } else {
            // A player who is airborne with the glider but has too little stamina is marked
            // exhausted. That blocks gliding until stamina rises above 5.
            if (eligible(player) && stamina <= 0.2F) {
                exhausted = true;
            }
            // Refill per tick is 0.05 × 6 / refill. Example: with refill set to 6, it adds 0.05
            // per tick, so going from 0.2 to above 5 takes about 96 ticks.
            stamina = Math.min(6.0F, stamina
                    + 0.05F * (float)
                    (6.0D / GameplayConfig.STAMINA_REFILL.get()));
            if (stamina > 5.0F) {
                exhausted = false;
            }
        }

        data.putFloat(STAMINA, stamina);
        data.putBoolean(EXHAUSTED, exhausted);
        data.putBoolean(ACTIVE, active);
        data.putBoolean(STAMINA_ENABLED, staminaEnabled);
        // Sends the state when something changed or stamina just reached full. Otherwise it sends
        // every 5 ticks while gliding or refilling.
        boolean changed = !initialized
                || !modeInitialized
                || previousMode != staminaEnabled
                || active != previousActive
                || exhausted != previousExhaustion
                || previousStamina < 6.0F && stamina >= 6.0F;
        if (changed
                || player.tickCount % 5 == 0 && (active || stamina < 6.0F)) {
            PacketDistributor.sendToPlayer(
                    server,
                    new GliderPayload(
                            stamina,
                            exhausted,
                            active,
                            staminaEnabled));
        }
        // Pushes the server's velocity to the client when the glide ends, replacing the client's
        // predicted motion.
        if (previousActive && !active) {
            player.hurtMarked = true;
        }
        FlightAnimationState.tick(server);
    }

    /**
     * Removing this key makes the next server tick count as changed, which sends the full state.
     */
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        event.getEntity().getPersistentData()
                .remove(STAMINA_ENABLED);
    }

    /**
     * A mechanical geyser in any of the 4 blocks below sets the vertical speed to at least 0.12
     * upward. Otherwise the fall is limited to 0.04 per tick. Resetting fallDistance keeps a
     * landing after gliding from causing fall damage.
     */
    private static void move(Player player) {
        boolean lift = false;
        for (int depth = 1; depth <= 4; depth++) {
            if (player.level().getBlockState(
                    player.blockPosition().below(depth))
                    .is(ModBlocks.MECHANICAL_GEYSER.get())) {
                lift = true;
                break;
            }
        }

        Vec3 motion = player.getDeltaMovement();
        double vertical = lift
                ? Math.max(motion.y, 0.12D)
                : Math.max(motion.y, -0.04D);
        player.setDeltaMovement(motion.x, vertical, motion.z);
        player.fallDistance = 0.0F;
    }

    private GliderFlight() {
    }
}
