/*
 * Clientbound packet that mirrors the server's glider state: stamina plus the exhausted, active
 * and stamina-enabled flags. The client handler writes the four values into the receiving player's
 * persistent data under GliderFlight's keys. GliderFlight.tick on the client reads ACTIVE from
 * there to decide on prediction. It is registered under network version "2".
 */
package net.zentavel.skylands.glider;

import net.zentavel.skylands.SkyLands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Server-authored glider state mirrored into the owning player's data. */
public record GliderPayload(
        float stamina, boolean exhausted,
        boolean active, boolean staminaEnabled)
        implements CustomPacketPayload {
    public static final Type<GliderPayload> TYPE =
            new Type<>(SkyLands.id("glider_state"));

    /**
     * Layout is a float followed by three booleans in a fixed order, and decode reads them in the
     * same order encode writes them.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GliderPayload>
            CODEC = new StreamCodec<>() {
                @Override
                public GliderPayload decode(RegistryFriendlyByteBuf buffer) {
                    return new GliderPayload(
                            buffer.readFloat(), buffer.readBoolean(),
                            buffer.readBoolean(), buffer.readBoolean());
                }

                @Override
                public void encode(
                        RegistryFriendlyByteBuf buffer, GliderPayload value) {
                    buffer.writeFloat(value.stamina());
                    buffer.writeBoolean(value.exhausted());
                    buffer.writeBoolean(value.active());
                    buffer.writeBoolean(value.staminaEnabled());
                }
            };

    @Override
    public Type<GliderPayload> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // No entity id is sent, so the state always lands on the receiving player. It is written
        // on the main thread.
        event.registrar("2").playToClient(
                TYPE, CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    CompoundTag data = context.player()
                            .getPersistentData();
                    data.putFloat(
                            GliderFlight.STAMINA, payload.stamina());
                    data.putBoolean(
                            GliderFlight.EXHAUSTED, payload.exhausted());
                    data.putBoolean(
                            GliderFlight.ACTIVE, payload.active());
                    data.putBoolean(
                            GliderFlight.STAMINA_ENABLED,
                            payload.staminaEnabled());
                }));
    }
}
