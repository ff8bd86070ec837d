/*
 * Carries one player's flight animation mode from the server to clients. On the wire it is a
 * VarInt entity id, a UUID and a single byte for the mode. The client handler finds the entity in
 * the receiving player's level, checks that it is a player with the same UUID and that the mode is
 * within 0 to 3, and then stores the mode in that player's persistent data under
 * FlightAnimationState.MODE.
 */
package net.zentavel.skylands.glider;

import java.util.UUID;

import net.zentavel.skylands.SkyLands;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Synchronizes the animation commanded by this mod's flight controllers. */
public record FlightAnimationPayload(int entityId, UUID uuid, int mode) implements CustomPacketPayload {
    public static final Type<FlightAnimationPayload> TYPE =
            new Type<>(SkyLands.id("flight_animation"));

    /**
     * The field order must match between decode and encode. writeByte keeps only the low 8 bits,
     * and readUnsignedByte returns 0 to 255.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FlightAnimationPayload> CODEC =
            new StreamCodec<>() {
                @Override
                public FlightAnimationPayload decode(RegistryFriendlyByteBuf buffer) {
                    return new FlightAnimationPayload(
                            buffer.readVarInt(),
                            buffer.readUUID(),
                            buffer.readUnsignedByte());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, FlightAnimationPayload value) {
                    buffer.writeVarInt(value.entityId());
                    buffer.writeUUID(value.uuid());
                    buffer.writeByte(value.mode());
                }
            };

    @Override
    public Type<FlightAnimationPayload> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(
                TYPE,
                CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // The packet is dropped if the entity is not loaded on this client or the id
                    // now belongs to a different entity (the UUID does not match). It is also
                    // dropped if the mode falls outside the 0 to 3 range that
                    // FlightAnimationState.mode produces.
                    if (!(context.player().level().getEntity(payload.entityId()) instanceof Player player)
                            || !player.getUUID().equals(payload.uuid())
                            || payload.mode() < 0 || payload.mode() > 3) {
                        return;
                    }

                    player.getPersistentData()
                            .putInt(FlightAnimationState.MODE, payload.mode());
                }));
    }
}
