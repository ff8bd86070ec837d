// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property (not the real one).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/**
 * Unlike the game's Property, which also carries a codec for reading and writing its values, this
 * stub has none, so names reach values only through getValue.
 */
public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;
    private Integer hashCode;

    protected Property(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return clazz;
    }

    public abstract Collection<T> getPossibleValues();

    public abstract String getName(T value);

    public abstract Optional<T> getValue(String name);

    /** Properties are equal when they have the same kind, name and values, as the game compares them. */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Property<?> property) || other.getClass() != this.getClass()) return false;
        return this.clazz.equals(property.clazz) && this.name.equals(property.name)
                && this.getPossibleValues().equals(property.getPossibleValues());
    }

    @Override
    public int hashCode() {
        if (this.hashCode == null) {
            this.hashCode = 31 * (31 * this.clazz.hashCode() + this.name.hashCode()) + this.getPossibleValues().hashCode();
        }
        return this.hashCode;
    }

    @Override
    public String toString() {
        return "Property{name=" + name + ", clazz=" + clazz + ", values=" + getPossibleValues() + "}";
    }
}
