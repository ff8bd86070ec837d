// Stand-in for net.minecraft.core.RegistryAccess of Minecraft, not the real one.
// The built-in registries come from the given registry of registries; every other (data-driven) registry,
// such as biomes, configured features, structures, enchantments or damage types, is one shared MappedRegistry
// per key, made on first use, that the stand-in world fills.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    Frozen EMPTY = new ImmutableRegistryAccess(null);

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> root) {
        return new ImmutableRegistryAccess(root);
    }

    interface Frozen extends RegistryAccess {
    }

    final class ImmutableRegistryAccess implements Frozen {
        private static final Map<ResourceKey<?>, MappedRegistry<?>> DATA_REGISTRIES = new ConcurrentHashMap<>();
        private final Registry<? extends Registry<?>> root;

        ImmutableRegistryAccess(Registry<? extends Registry<?>> root) {
            this.root = root;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            if (root == null) return Optional.empty();
            Registry<?> builtIn = root.get(key.location());
            if (builtIn != null) return Optional.of((Registry<E>) builtIn);
            return Optional.of((Registry<E>) DATA_REGISTRIES.computeIfAbsent(key, k -> new MappedRegistry((ResourceKey) k)));
        }
    }
}
