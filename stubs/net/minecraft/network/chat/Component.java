// Stand-in for net.minecraft.network.chat.Component of Minecraft, not the real one.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    /** This component's own text, with translations resolved (siblings not included). */
    String contentsString();

    Style getStyle();

    List<Component> getSiblings();

    /** The whole text: own contents then every sibling, translations resolved through Language. */
    default String getString() {
        StringBuilder out = new StringBuilder(contentsString());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    default MutableComponent copy() {
        return MutableComponent.copyOf(this);
    }

    static MutableComponent empty() {
        return MutableComponent.literalOf("");
    }

    static MutableComponent literal(String text) {
        return MutableComponent.literalOf(text);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.translatableOf(key, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translatableOf(key, null, args);
    }
}
