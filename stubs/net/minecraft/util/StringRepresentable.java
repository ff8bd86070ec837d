// Stand-in for net.minecraft.util.StringRepresentable of Minecraft, not the real one.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Supplier;
import javax.annotation.Nullable;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        EnumCodec(E[] values) {
            this.values = values;
        }

        @Nullable
        public E byName(@Nullable String name) {
            for (E value : values) {
                if (value.getSerializedName().equals(name)) return value;
            }
            return null;
        }

        @Override
        public DataResult<E> read(Object input) {
            // Only String input is read here; Minecraft's enum codec also reads ordinals under
            // compressed ops, which this stub rejects.
            E value = input instanceof String s ? byName(s) : null;
            return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown element name: " + input);
        }

        @Override
        public DataResult<Object> write(E value) {
            return DataResult.success(value.getSerializedName());
        }
    }
}
