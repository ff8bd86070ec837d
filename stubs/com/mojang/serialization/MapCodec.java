// Stand-in for com.mojang.serialization.MapCodec of Mojang's serialization library (DataFixerUpper), not the real one.
// A map codec reads and writes fields of a plain Java map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's MapCodec, this stub has no keys method and works on the given map
 * directly, with no DynamicOps or RecordBuilder.
 */
public abstract class MapCodec<A> {
    public abstract DataResult<A> readMap(Map<String, Object> map);

    public abstract DataResult<?> writeMap(A value, Map<String, Object> map);

    public static <A> MapCodec<A> of(Function<Map<String, Object>, DataResult<A>> reader,
                                     BiFunction<A, Map<String, Object>, DataResult<?>> writer) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> readMap(Map<String, Object> map) {
                return reader.apply(map);
            }

            @Override
            public DataResult<?> writeMap(A value, Map<String, Object> map) {
                return writer.apply(value, map);
            }
        };
    }

    public static <A> MapCodec<A> unit(A value) {
        return of(map -> DataResult.success(value), (v, map) -> DataResult.success(map));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return of(map -> self.readMap(map).map(to), (value, map) -> self.writeMap(from.apply(value), map));
    }

    public MapCodec<A> validate(Function<A, DataResult<A>> check) {
        MapCodec<A> self = this;
        return of(map -> self.readMap(map).flatMap(check),
                (value, map) -> check.apply(value).isError() ? check.apply(value) : self.writeMap(value, map));
    }

    @SuppressWarnings("unchecked")
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(in -> in instanceof Map<?, ?> map
                        ? self.readMap((Map<String, Object>) map)
                        : DataResult.error(() -> "Not a map: " + in),
                value -> {
                    Map<String, Object> map = new LinkedHashMap<>();
                    DataResult<?> r = self.writeMap(value, map);
                    return r.isError() ? DataResult.error(() -> r.errorMessage().orElse("")) : DataResult.success(map);
                });
    }
}
