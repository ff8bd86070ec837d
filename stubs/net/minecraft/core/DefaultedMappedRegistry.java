// Stand-in for net.minecraft.core.DefaultedMappedRegistry of Minecraft, not the real one.
// get(id) of an unknown id answers the default entry (e.g. minecraft:air), as the game does.
package net.minecraft.core;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    @Override
    @Nullable
    public T get(@Nullable ResourceLocation location) {
        Holder.Reference<T> holder = lookup(location);
        if (holder == null) holder = lookup(defaultKey);
        return holder == null ? null : holder.value();
    }

    @Override
    @Nullable
    public ResourceLocation getKey(T value) {
        ResourceLocation id = super.getKey(value);
        return id == null ? defaultKey : id;
    }
}
