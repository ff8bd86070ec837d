// Stand-in for com.mojang.serialization.Codec of Mojang's serialization library (DataFixerUpper), not the real one.
// Codecs here read and write the plain Java form (Map, List, String, Number, Boolean).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    /** Reads a value from its plain Java form. */
    DataResult<A> read(Object input);

    /** Writes a value to its plain Java form. */
    DataResult<Object> write(A value);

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
    Codec<Double> DOUBLE = of(
            in -> in instanceof Number n ? DataResult.success(n.doubleValue()) : DataResult.error(() -> "Not a number: " + in),
            DataResult::success);

    /** A map with any keys (read through the key codec from their string form) and values of one codec. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(in -> {
            if (!(in instanceof Map<?, ?> map)) return DataResult.error(() -> "Not a map: " + in);
            Map<K, V> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                DataResult<K> key = keyCodec.read(entry.getKey());
                DataResult<V> value = key.isError() ? DataResult.error(() -> key.errorMessage().orElse("")) : elementCodec.read(entry.getValue());
                // This stub gives up at the first entry that fails to read, while the library's
                // map codec goes on through every entry and joins their errors.
                if (value.isError()) return DataResult.error(() -> value.errorMessage().orElse(""));
                out.put(key.getOrThrow(), value.getOrThrow());
            }
            return DataResult.success(out);
        }, map -> {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<K, V> entry : map.entrySet()) {
                out.put(keyCodec.write(entry.getKey()).getOrThrow(), elementCodec.write(entry.getValue()).getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    /** A map whose "type" field names, through this codec, the map codec that reads the rest of it. */
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return of(in -> {
            if (!(in instanceof Map<?, ?> map)) return DataResult.error(() -> "Not a map: " + in);
            if (!map.containsKey(typeKey)) return DataResult.error(() -> "No key " + typeKey + " in " + map);
            return read(map.get(typeKey)).flatMap(kind -> ((MapCodec<E>) codec.apply(kind)).readMap((Map<String, Object>) map));
        }, value -> {
            A kind = type.apply(value);
            Map<String, Object> map = new LinkedHashMap<>();
            DataResult<?> fields = ((MapCodec<E>) codec.apply(kind)).writeMap(value, map);
            if (fields.isError()) return DataResult.error(() -> fields.errorMessage().orElse(""));
            return write(kind).map(written -> {
                map.put(typeKey, written);
                return map;
            });
        });
    }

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
                // Reading stops at the first bad element here, while the library's list codec goes
                // through them all, keeps the good ones as a partial result and joins the errors.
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
