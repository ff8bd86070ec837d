// Stand-in for net.minecraft.network.chat.ComponentSerialization of Minecraft, not the real one.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;

public class ComponentSerialization {
    /** A text component in a data file, in the form the stand-in reads: {"translate": key}. */
    public static final Codec<Component> CODEC = Codec.STRING.fieldOf("translate").codec()
            .xmap(Component::translatable, component -> ((MutableComponent) component).getKey());
}
