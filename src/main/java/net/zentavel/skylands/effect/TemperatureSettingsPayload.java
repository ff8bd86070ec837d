/*
 * Keeps a client's view of the server's temperature toggles in step with the server. On the
 * server, send reads nine toggles from the gameplay config and the compatibility layer, copies
 * them into the player's persistent data and ships them as one packet. The client handler writes
 * the same nine keys into its own player's persistent data, where the hazard checks look them up.
 * A send happens on login, respawn and dimension change, and syncIfChanged resends when the server
 * copy lacks a key or disagrees with the live settings. The fields are positional, so the
 * constructor, codec and handler must keep one order.
 */
package net.zentavel.skylands.effect;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record TemperatureSettingsPayload(
        boolean netherHot,
        boolean overworldCold,
        boolean glaciatedCold,
        boolean lavicHot,
        boolean aridDayHot,
        boolean aridNightCold,
        boolean externalHeat,
        boolean externalCold,
        boolean helmetsEnabled
) implements CustomPacketPayload {
    /**
     * Each key names the same value on both sides: the server copy drives change detection and the
     * client copy is read by the hazard checks.
     */
    public static final String CLIENT_NETHER_HEAT = "skylands_nether_heat_enabled";
    public static final String CLIENT_OVERWORLD_COLD = "skylands_overworld_cold_enabled";
    public static final String CLIENT_GLACIATED_COLD = "skylands_glaciated_cold_enabled";
    public static final String CLIENT_LAVIC_HEAT = "skylands_lavic_heat_enabled";
    public static final String CLIENT_ARID_DAY_HEAT = "skylands_arid_day_heat_enabled";
    public static final String CLIENT_ARID_NIGHT_COLD = "skylands_arid_night_cold_enabled";
    public static final String CLIENT_EXTERNAL_HEAT = "skylands_external_heat_enabled";
    public static final String CLIENT_EXTERNAL_COLD = "skylands_external_cold_enabled";
    public static final String CLIENT_HELMETS_ENABLED = "skylands_temperature_helmets_enabled";

    public static final Type<TemperatureSettingsPayload> TYPE = new Type<>(SkyLands.id("temperature_settings"));
    public static final StreamCodec<RegistryFriendlyByteBuf, TemperatureSettingsPayload> CODEC = new StreamCodec<>() {
        @Override
        public TemperatureSettingsPayload decode(RegistryFriendlyByteBuf buffer) {
            // Reads nine booleans in exactly the order encode writes them; adding or moving a
            // field means changing both methods together.
            return new TemperatureSettingsPayload(buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(),
                    buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, TemperatureSettingsPayload settings) {
            buffer.writeBoolean(settings.netherHot());
            buffer.writeBoolean(settings.overworldCold());
            buffer.writeBoolean(settings.glaciatedCold());
            buffer.writeBoolean(settings.lavicHot());
            buffer.writeBoolean(settings.aridDayHot());
            buffer.writeBoolean(settings.aridNightCold());
            buffer.writeBoolean(settings.externalHeat());
            buffer.writeBoolean(settings.externalCold());
            buffer.writeBoolean(settings.helmetsEnabled());
        }
    };

    @Override
    public Type<TemperatureSettingsPayload> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // The handler is registered only for server-to-client packets; enqueueWork moves the
        // writes onto the main game thread, and context.player() is the receiving client's player.
        event.registrar("3").playToClient(TYPE, CODEC, (payload, context) -> context.enqueueWork(() -> {
            final CompoundTag data = context.player().getPersistentData();
            data.putBoolean(CLIENT_NETHER_HEAT, payload.netherHot());
            data.putBoolean(CLIENT_OVERWORLD_COLD, payload.overworldCold());
            data.putBoolean(CLIENT_GLACIATED_COLD, payload.glaciatedCold());
            data.putBoolean(CLIENT_LAVIC_HEAT, payload.lavicHot());
            data.putBoolean(CLIENT_ARID_DAY_HEAT, payload.aridDayHot());
            data.putBoolean(CLIENT_ARID_NIGHT_COLD, payload.aridNightCold());
            data.putBoolean(CLIENT_EXTERNAL_HEAT, payload.externalHeat());
            data.putBoolean(CLIENT_EXTERNAL_COLD, payload.externalCold());
            data.putBoolean(CLIENT_HELMETS_ENABLED, payload.helmetsEnabled());
        }));
    }

    /**
     * Does nothing while the gameplay config is unloaded, so neither copy is written and the
     * client keeps falling back to its local config.
     */
    private static void send(ServerPlayer player) {
        if (!GameplayConfig.SPEC.isLoaded()) return;
        final boolean nether = GameplayConfig.NETHER_TOO_HOT.get();
        final boolean overworld = GameplayConfig.OVERWORLD_COLD_FREEZING.get();
        final boolean glaciated = GameplayConfig.GLACIATED_TOO_COLD.get();
        final boolean lavic = GameplayConfig.LAVIC_TOO_HOT.get();
        final boolean aridDay = GameplayConfig.ARID_DAY_TOO_HOT.get();
        final boolean aridNight = GameplayConfig.ARID_NIGHT_TOO_COLD.get();
        final boolean externalHeat = TemperatureCompatibility.externalHeat();
        final boolean externalCold = TemperatureCompatibility.externalCold();
        final boolean helmetsEnabled = GameplayConfig.TEMPERATURE_HELMETS_ENABLED.get();
        // Storing the values before sending records what the client was last told, which
        // syncIfChanged compares against.
        final CompoundTag data = player.getPersistentData();
        data.putBoolean(CLIENT_NETHER_HEAT, nether);
        data.putBoolean(CLIENT_OVERWORLD_COLD, overworld);
        data.putBoolean(CLIENT_GLACIATED_COLD, glaciated);
        data.putBoolean(CLIENT_LAVIC_HEAT, lavic);
        data.putBoolean(CLIENT_ARID_DAY_HEAT, aridDay);
        data.putBoolean(CLIENT_ARID_NIGHT_COLD, aridNight);
        data.putBoolean(CLIENT_EXTERNAL_HEAT, externalHeat);
        data.putBoolean(CLIENT_EXTERNAL_COLD, externalCold);
        data.putBoolean(CLIENT_HELMETS_ENABLED, helmetsEnabled);
        // The packet carries the values just stored, so after delivery the server copy and the
        // client copy match.
        PacketDistributor.sendToPlayer(player, new TemperatureSettingsPayload(nether, overworld, glaciated, lavic,
                aridDay, aridNight, externalHeat, externalCold, helmetsEnabled));
    }

    /**
     * Sends on login so a fresh client starts with the server's toggles; respawn and dimension
     * change below do the same.
     */
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) send(player);
    }

    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) send(player);
    }

    public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) send(player);
    }

    /**
     * Does work only on one tick in 100: tickCount 200 is checked, while 201 through 299 return
     * early.
     */
    public static void syncIfChanged(ServerPlayer player) {
        if (player.tickCount % 100 != 0 || !GameplayConfig.SPEC.isLoaded()) return;
        final CompoundTag data = player.getPersistentData();
        // Any missing key, or any stored value that differs from its live setting, triggers a full
        // resend of all nine, so a changed setting reaches the client at the next checked tick.
        if (!data.contains(CLIENT_NETHER_HEAT) || !data.contains(CLIENT_OVERWORLD_COLD) || !data.contains(CLIENT_GLACIATED_COLD)
                || !data.contains(CLIENT_LAVIC_HEAT) || !data.contains(CLIENT_ARID_DAY_HEAT) || !data.contains(CLIENT_ARID_NIGHT_COLD)
                || !data.contains(CLIENT_EXTERNAL_HEAT) || !data.contains(CLIENT_EXTERNAL_COLD) || !data.contains(CLIENT_HELMETS_ENABLED)
                || data.getBoolean(CLIENT_NETHER_HEAT) != GameplayConfig.NETHER_TOO_HOT.get()
                || data.getBoolean(CLIENT_OVERWORLD_COLD) != GameplayConfig.OVERWORLD_COLD_FREEZING.get()
                || data.getBoolean(CLIENT_GLACIATED_COLD) != GameplayConfig.GLACIATED_TOO_COLD.get()
                || data.getBoolean(CLIENT_LAVIC_HEAT) != GameplayConfig.LAVIC_TOO_HOT.get()
                || data.getBoolean(CLIENT_ARID_DAY_HEAT) != GameplayConfig.ARID_DAY_TOO_HOT.get()
                || data.getBoolean(CLIENT_ARID_NIGHT_COLD) != GameplayConfig.ARID_NIGHT_TOO_COLD.get()
                || data.getBoolean(CLIENT_EXTERNAL_HEAT) != TemperatureCompatibility.externalHeat()
                || data.getBoolean(CLIENT_EXTERNAL_COLD) != TemperatureCompatibility.externalCold()
                || data.getBoolean(CLIENT_HELMETS_ENABLED) != GameplayConfig.TEMPERATURE_HELMETS_ENABLED.get()) {
            send(player);
        }
    }
}
