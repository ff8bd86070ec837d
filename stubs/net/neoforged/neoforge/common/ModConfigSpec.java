// Stand-in for net.neoforged.neoforge.common.ModConfigSpec of NeoForge, not the real one: typed config values with defaults and
// ranges, built by a Builder of nested sections, loaded from and saved to a TOML file (night-config).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> value : values) value.spec = this;
    }

    public boolean isLoaded() {
        return file != null;
    }

    /** Stand-in loader: reads the TOML file (creating it when absent), corrects each value, writes it back. */
    public void load(Path path) {
        CommentedFileConfig config = CommentedFileConfig.builder(path).sync().build();
        if (path.toFile().exists()) config.load();
        for (ConfigValue<?> value : values) {
            config.set(value.path, value.correct(config.get(value.path)));
            if (!value.comment.isEmpty()) config.setComment(value.path, value.comment);
            value.clearCache();
        }
        file = config;
        save();
    }

    public void save() {
        if (file != null) file.save();
    }

    /** The values by their dotted paths, sections as nested configs, in definition order. */
    public UnmodifiableConfig getValues() {
        Config tree = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
        for (ConfigValue<?> value : values) tree.set(value.path, value);
        return tree;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * The key is ignored here, whereas NeoForge stores it as the next value's or section's
         * translation key.
         */
        public Builder translation(String key) {
            return this;
        }

        /**
         * This does nothing here, whereas NeoForge marks the next value as needing a world
         * restart.
         */
        public Builder worldRestart() {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            // A comment still pending at push is dropped here, whereas NeoForge attaches it to the
            // new section.
            comment = "";
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue, v -> v instanceof Boolean, v -> v));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue,
                    v -> v instanceof Number n && n.intValue() == n.doubleValue() && n.intValue() >= min && n.intValue() <= max,
                    v -> v instanceof Number n && n.intValue() == n.doubleValue() ? Math.clamp(n.intValue(), min, max) : v));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name), defaultValue,
                    v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    v -> v instanceof Number n ? Math.clamp(n.doubleValue(), min, max) : v));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private String key(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return String.join(".", full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = "";
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final UnaryOperator<Object> clamp;
        String comment = "";
        private ModConfigSpec spec;
        private T cached;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid, UnaryOperator<Object> clamp) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.clamp = clamp;
        }

        /** As NeoForge corrects: a value out of its range goes to the nearest end, one of the wrong type to the default. */
        T correct(Object raw) {
            Object clamped = clamp.apply(raw);
            return valid.test(clamped) ? convert(clamped) : defaultValue;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            if (cached == null) cached = correct(spec.file.get(path));
            return cached;
        }

        /** The value as it stands in the config file, uncached. */
        public T getRaw() {
            return convert(spec.file.get(path));
        }

        public void clearCache() {
            cached = null;
        }

        public void set(T value) {
            if (!valid.test(value)) throw new IllegalArgumentException("Invalid value for " + path + ": " + value);
            spec.file.set(path, value);
            cached = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue, Predicate<Object> valid, UnaryOperator<Object> clamp) {
            super(path, defaultValue, valid, clamp);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer defaultValue, Predicate<Object> valid, UnaryOperator<Object> clamp) {
            super(path, defaultValue, valid, clamp);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Double defaultValue, Predicate<Object> valid, UnaryOperator<Object> clamp) {
            super(path, defaultValue, valid, clamp);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
