// Stand-in for net.minecraft.core.RegistryCodecs of Minecraft, not the real one.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class RegistryCodecs {
    /** A holder set written as "#tag", one id, or a list of ids (entries of a built-in or data registry). */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registryKey) {
        // The registry comes from BuiltInRegistries.REGISTRY whatever the ops are, unlike
        // Minecraft, which fails without registry-aware ops.
        return Codec.of(input -> {
            @SuppressWarnings("unchecked")
            Registry<E> registry = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY).registryOrThrow(registryKey);
            if (input instanceof String s && s.startsWith("#")) {
                return DataResult.success(registry.getOrCreateTag(TagKey.create(registryKey, ResourceLocation.parse(s.substring(1)))));
            }
            List<?> ids = input instanceof List<?> list ? list : List.of(input);
            List<Holder<E>> holders = new ArrayList<>();
            for (Object id : ids) {
                var holder = registry.getHolder(ResourceLocation.parse(String.valueOf(id)));
                if (holder.isEmpty()) return DataResult.error(() -> "Unknown registry key in " + registryKey + ": " + id);
                holders.add(holder.get());
            }
            return DataResult.success(HolderSet.direct(holders));
        }, set -> {
            if (set instanceof HolderSet.Named<E> named) return DataResult.success("#" + named.key().location());
            // One-element sets stay lists here, while Minecraft writes them as a bare id.
            List<Object> ids = new ArrayList<>();
            for (Holder<E> holder : set) {
                var key = holder.unwrapKey();
                if (key.isEmpty()) return DataResult.error(() -> "Unregistered element in holder set: " + holder);
                ids.add(key.get().location().toString());
            }
            return DataResult.success(ids);
        });
    }
}
