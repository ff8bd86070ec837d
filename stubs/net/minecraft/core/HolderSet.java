// Stand-in for net.minecraft.core.HolderSet of Minecraft, not the real one.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    int size();

    Holder<T> get(int index);

    boolean contains(Holder<T> holder);

    @Override
    default Iterator<Holder<T>> iterator() {
        return stream().iterator();
    }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) {
            this.contents = contents;
        }

        @Override
        public Stream<Holder<T>> stream() {
            return contents.stream();
        }

        @Override
        public int size() {
            return contents.size();
        }

        @Override
        public Holder<T> get(int index) {
            return contents.get(index);
        }

        @Override
        public boolean contains(Holder<T> holder) {
            return contents.contains(holder);
        }

        @Override
        public String toString() {
            return "DirectSet" + contents;
        }
    }

    /** A tag's members, read from the registry each time, so it sees entries registered later. */
    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        /**
         * Unlike the game's Named set, which throws until its tag contents are bound, this one
         * reads its supplier and never fails for lack of binding.
         */
        private final Supplier<List<Holder<T>>> members;

        public Named(TagKey<T> key, Supplier<List<Holder<T>>> members) {
            this.key = key;
            this.members = members;
        }

        public TagKey<T> key() {
            return key;
        }

        @Override
        public Stream<Holder<T>> stream() {
            return new ArrayList<>(members.get()).stream();
        }

        @Override
        public int size() {
            return members.get().size();
        }

        @Override
        public Holder<T> get(int index) {
            return members.get().get(index);
        }

        @Override
        public boolean contains(Holder<T> holder) {
            return holder.is(key);
        }

        @Override
        public String toString() {
            return "NamedSet(" + key + ")" + members.get();
        }
    }
}
