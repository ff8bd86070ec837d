/*
 * Defines the two freefall packets. The clientbound FreefallPayload carries one boolean, which the
 * client writes into the receiving player's FreefallFlight.ACTIVE key, so the client side of
 * FreefallFlight.tick follows the server. The serverbound Toggle carries no data; the server
 * handler passes it to FreefallFlight.toggle, which applies the debounce and eligibility checks.
 * Both are registered under network version "1".
 */
package net.zentavel.skylands.glider;

import net.zentavel.skylands.SkyLands;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Freefall state and the toggle packet. */
public record FreefallPayload(boolean active) implements CustomPacketPayload {
    public static final Type<FreefallPayload> TYPE =
            new Type<>(SkyLands.id("freefall_state"));

    /**
     * On the wire this is a single boolean.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FreefallPayload>
            CODEC = new StreamCodec<>() {
                @Override
                public FreefallPayload decode(
                        RegistryFriendlyByteBuf buffer) {
                    return new FreefallPayload(buffer.readBoolean());
                }

                @Override
                public void encode(
                        RegistryFriendlyByteBuf buffer,
                        FreefallPayload value) {
                    buffer.writeBoolean(value.active());
                }
            };

    @Override
    public Type<FreefallPayload> type() {
        return TYPE;
    }

    /** Serverbound request to toggle freefall. */
    public record Toggle() implements CustomPacketPayload {
        public static final Type<Toggle> TYPE =
                new Type<>(SkyLands.id("freefall_toggle"));
        /**
         * Toggle has no fields, so encode writes nothing and decode returns a new instance. The
         * arrival of the packet is the whole message.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Toggle> CODEC =
                new StreamCodec<>() {
                    @Override
                    public Toggle decode(RegistryFriendlyByteBuf buffer) {
                        return new Toggle();
                    }

                    @Override
                    public void encode(
                            RegistryFriendlyByteBuf buffer, Toggle value) {
                    }
                };

        @Override
        public Type<Toggle> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        // Overwrites the client's copy of the flag with the server's value, on the main thread.
        registrar.playToClient(
                TYPE, CODEC,
                (payload, context) -> context.enqueueWork(
                        () -> context.player().getPersistentData()
                                .putBoolean(
                                        FreefallFlight.ACTIVE,
                                        payload.active())));
        // enqueueWork runs the toggle on the main thread, where persistent data is read and
        // written. Senders that are not ServerPlayer are ignored.
        registrar.playToServer(
                Toggle.TYPE, Toggle.CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    if (context.player() instanceof ServerPlayer player) {
                        FreefallFlight.toggle(player);
                    }
                }));
    }
}
