// Stand-in for net.minecraft.resources.RegistryFileCodec of Minecraft, not the real one.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * A holder of a data-driven registry's entry, written as the entry's id or inline as the entry
 * itself. An id that the registry does not hold is an error, so data must be loaded in the order
 * its references need (see RegistryDataLoader).
 */
public final class RegistryFileCodec {
    private RegistryFileCodec() {
    }

    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        return Codec.of(in -> {
            if (!(in instanceof String id)) return elementCodec.read(in).map(Holder::direct);
            Registry<E> registry = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY).registryOrThrow(registryKey);
            return ResourceLocation.read(id).flatMap(location -> registry.getHolder(location)
                    .<DataResult<Holder<E>>>map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + registryKey.location() + ": " + id)));
        }, holder -> holder.unwrapKey().<DataResult<Object>>map(key -> DataResult.success(key.location().toString()))
                .orElseGet(() -> elementCodec.write(holder.value())));
    }
}
