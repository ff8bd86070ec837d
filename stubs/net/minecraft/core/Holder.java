// Stand-in for net.minecraft.core.Holder of Minecraft, not the real one.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean isBound();

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    Stream<TagKey<T>> tags();

    Optional<ResourceKey<T>> unwrapKey();

    Kind kind();

    default ResourceKey<T> getKey() {
        return unwrapKey().orElse(null);
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    enum Kind {
        REFERENCE,
        DIRECT
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public boolean isBound() {
            return true;
        }

        @Override
        public boolean is(ResourceKey<T> key) {
            return false;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return false;
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return Stream.empty();
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }

        @Override
        public Kind kind() {
            return Kind.DIRECT;
        }
    }

    /** A holder that names an entry of a registry; its value is bound when the entry is registered. */
    class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private ResourceKey<T> key;
        private T value;

        public Reference(Registry<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            if (key == null) throw new IllegalStateException("Trying to access unbound value '" + value + "' from registry " + owner);
            return key;
        }

        void bindValue(T value) {
            this.value = value;
        }

        void bindKey(ResourceKey<T> key) {
            this.key = key;
        }

        @Override
        public T value() {
            if (value == null) {
                // Unlike the game, which throws at once when the value is null, this stub first
                // copies the value of the holder its registry has bound under the same id.
                Holder.Reference<T> bound = owner instanceof MappedRegistry<T> mapped && key != null ? mapped.lookup(key.location()) : null;
                if (bound != null && bound != this) value = bound.value();
                if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry " + owner);
            }
            return value;
        }

        @Override
        public boolean isBound() {
            // The game counts a reference as bound only when both key and value are set; here a
            // set key whose id the registry contains also counts.
            return key != null && (value != null || owner.containsKey(key));
        }

        @Override
        public boolean is(ResourceKey<T> other) {
            return key == other;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return key != null && owner instanceof MappedRegistry<T> mapped && mapped.isInTag(tag, key.location());
        }

        @Override
        public Stream<TagKey<T>> tags() {
            if (key == null || !(owner instanceof MappedRegistry<T> mapped)) return Stream.empty();
            Set<TagKey<T>> out = new HashSet<>();
            mapped.getTagNames().forEach(tag -> {
                if (mapped.isInTag(tag, key.location())) out.add(tag);
            });
            return out.stream();
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.ofNullable(key);
        }

        @Override
        public Kind kind() {
            return Kind.REFERENCE;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
