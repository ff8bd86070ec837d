// Stand-in for net.minecraft.nbt.FloatTag of Minecraft, not the real one.
package net.minecraft.nbt;

/**
 * A float tag; valueOf always makes a new one.
 */
public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    /**
     * Always new; Minecraft reuses a shared zero tag.
     */
    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }

    @Override
    public byte getId() {
        return 5;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
