// Stand-in for net.minecraft.core.MappedRegistry of Minecraft, not the real one.
// Entries by id in insertion order, NeoForge-style aliases, reference holders, and tags. Tag contents are
// ids; they come from bindTags / bindTag, or, on the first tag question, from the data/*/tags/<registry>/
// JSON files on the class path (see TagLoader).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();
    private final Map<T, Holder.Reference<T>> intrusive = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<ResourceLocation>> tags = new LinkedHashMap<>();
    private boolean tagsLoaded;
    private String bootstrapClass;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Names the game class whose constants fill this registry with the vanilla entries (Blocks for the
     * block registry, ...); that class is loaded on the registry's first use, so vanilla entries come first.
     */
    public MappedRegistry<T> bootstrapFrom(String className) {
        this.bootstrapClass = className;
        return this;
    }

    protected void bootstrap() {
        String className = bootstrapClass;
        if (className != null) {
            bootstrapClass = null;
            try {
                Class.forName(className, true, MappedRegistry.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // that part of the game is not in the stand-in
            }
        }
    }

    /** Adds an entry (or fails if its id is taken) and returns its bound holder. */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        bootstrap();
        ResourceLocation id = entryKey.location();
        // There is no freeze check here, where the game throws once the registry is frozen. For
        // registries with intrusive holders the game also fails when the value has none, where
        // this stub makes a fresh holder.
        if (byLocation.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        Holder.Reference<T> holder = intrusive.remove(value);
        if (holder == null) holder = new Holder.Reference<>(this, entryKey, value);
        holder.bindKey(entryKey);
        holder.bindValue(value);
        byId.add(holder);
        byLocation.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public void addAlias(ResourceLocation from, ResourceLocation to) {
        if (!from.equals(to)) aliases.put(from, to);
    }

    @Override
    public ResourceLocation resolve(ResourceLocation location) {
        ResourceLocation current = location;
        for (int i = 0; i < 16 && !byLocation.containsKey(current) && aliases.containsKey(current); i++) {
            current = aliases.get(current);
        }
        return current;
    }

    @Nullable
    Holder.Reference<T> lookup(@Nullable ResourceLocation location) {
        bootstrap();
        return location == null ? null : byLocation.get(resolve(location));
    }

    @Override
    @Nullable
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override
    public int size() {
        bootstrap();
        return byId.size();
    }

    @Override
    @Nullable
    public T get(@Nullable ResourceKey<T> entryKey) {
        return entryKey == null ? null : get(entryKey.location());
    }

    @Override
    @Nullable
    public T get(@Nullable ResourceLocation location) {
        Holder.Reference<T> holder = lookup(location);
        return holder == null ? null : holder.value();
    }

    @Override
    public Set<ResourceLocation> keySet() {
        bootstrap();
        // This is a copy, so entries registered later do not show up in it, unlike the game's live
        // unmodifiable view of the ids.
        return Collections.unmodifiableSet(new LinkedHashSet<>(byLocation.keySet()));
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        bootstrap();
        // This is a snapshot too, where the game's entry set is a live view over its map.
        Map<ResourceKey<T>, T> out = new LinkedHashMap<>();
        for (Holder.Reference<T> holder : byId) out.put(holder.key(), holder.value());
        return Collections.unmodifiableSet(out.entrySet());
    }

    @Override
    public Stream<T> stream() {
        bootstrap();
        return new ArrayList<>(byId).stream().map(Holder.Reference::value);
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }

    @Override
    public boolean containsKey(ResourceLocation location) {
        return lookup(location) != null;
    }

    @Override
    public boolean containsKey(ResourceKey<T> entryKey) {
        return containsKey(entryKey.location());
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
        return Optional.ofNullable(lookup(location));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return getHolder(entryKey.location());
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        // The game falls back to a direct holder straight away; this stub first returns an
        // intrusive holder made for the value and not yet registered.
        if (holder == null) holder = intrusive.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public Holder.Reference<T> createIntrusiveHolder(T value) {
        // Any value gets an intrusive holder here; the game throws for registries that are not
        // built to create them.
        return intrusive.computeIfAbsent(value, v -> new Holder.Reference<>(this, null, v));
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        bootstrap();
        return new ArrayList<>(byId).stream();
    }

    // ---- tags ----

    private void ensureTags() {
        if (!tagsLoaded) {
            tagsLoaded = true;
            TagLoader.loadInto(this);
        }
    }

    /** Adds ids to a tag (the form the tag JSON files give). */
    public void bindTag(TagKey<T> tag, Collection<ResourceLocation> ids) {
        ensureTags();
        tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(ids);
    }

    public boolean isInTag(TagKey<T> tag, ResourceLocation id) {
        ensureTags();
        Set<ResourceLocation> members = tags.get(tag);
        return members != null && members.contains(id);
    }

    private List<Holder<T>> members(TagKey<T> tag) {
        ensureTags();
        List<Holder<T>> out = new ArrayList<>();
        for (ResourceLocation id : tags.getOrDefault(tag, Set.of())) {
            Holder.Reference<T> holder = lookup(id);
            if (holder != null) out.add(holder);
        }
        return out;
    }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        ensureTags();
        return tags.containsKey(tag) ? Optional.of(new HolderSet.Named<>(tag, () -> members(tag))) : Optional.empty();
    }

    @Override
    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
        ensureTags();
        tags.computeIfAbsent(tag, t -> new LinkedHashSet<>());
        return new HolderSet.Named<>(tag, () -> members(tag));
    }

    @Override
    public Stream<TagKey<T>> getTagNames() {
        ensureTags();
        return new ArrayList<>(tags.keySet()).stream();
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        MappedRegistry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() {
                return self.key;
            }

            @Override
            public Stream<Holder.Reference<T>> listElements() {
                return self.holders();
            }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
                return self.getHolder(entryKey);
            }

            @Override
            public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
                return self.getTag(tag);
            }
        };
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
