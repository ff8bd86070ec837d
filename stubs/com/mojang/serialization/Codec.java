// Stand-in for com.mojang.serialization.Codec of Mojang's serialization library (DataFixerUpper), not the real one.
// Codecs here read and write the plain Java form (Map, List, String, Number, Boolean); see JavaOps.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    /** Reads a value from its plain Java form. */
    DataResult<A> read(Object input);

    /** Writes a value to its plain Java form. */
    DataResult<Object> write(A value);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return read(input);
    }

    static <A> Codec<A> of(Function<Object, DataResult<A>> reader, Function<A, DataResult<Object>> writer) {
        return new Codec<>() {
            @Override
            public DataResult<A> read(Object input) {
                return reader.apply(input);
            }

            @Override
            public DataResult<Object> write(A value) {
                return writer.apply(value);
            }
        };
    }

    Codec<String> STRING = of(
            in -> in instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + in),
            DataResult::success);
    Codec<Boolean> BOOL = of(
            in -> in instanceof Boolean b ? DataResult.success(b) : DataResult.error(() -> "Not a boolean: " + in),
            DataResult::success);
    Codec<Integer> INT = of(
            in -> in instanceof Number n ? DataResult.success(n.intValue()) : DataResult.error(() -> "Not a number: " + in),
            DataResult::success);
    Codec<Float> FLOAT = of(
            in -> in instanceof Number n ? DataResult.success(n.floatValue()) : DataResult.error(() -> "Not a number: " + in),
            DataResult::success);

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max
                ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(in -> read(in).map(to), value -> write(from.apply(value)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return of(in -> read(in).flatMap(a -> to.apply(a).map(s -> (S) s)), value -> write(from.apply(value)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return of(in -> read(in).flatMap(a -> to.apply(a).map(s -> (S) s)),
                value -> from.apply(value).flatMap(a -> write((A) a)));
    }

    default Codec<List<A>> listOf() {
        return of(in -> {
            if (!(in instanceof List<?> list)) return DataResult.error(() -> "Not a list: " + in);
            List<A> out = new ArrayList<>();
            for (Object element : list) {
                DataResult<A> r = read(element);
                if (r.isError()) return DataResult.error(() -> r.errorMessage().orElse(""));
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        }, values -> {
            List<Object> out = new ArrayList<>();
            for (A value : values) {
                DataResult<Object> r = write(value);
                if (r.isError()) return r;
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(map -> map.containsKey(name)
                        ? read(map.get(name))
                        : DataResult.error(() -> "No key " + name + " in " + map),
                (value, map) -> write(value).map(v -> map.put(name, v)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(map -> map.containsKey(name)
                        ? read(map.get(name)).map(Optional::of)
                        : DataResult.success(Optional.<A>empty()),
                (value, map) -> value.isPresent()
                        ? write(value.get()).map(v -> map.put(name, v))
                        : DataResult.success(map));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> a.equals(defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
