// Stand-in for net.minecraft.network.chat.MutableComponent of Minecraft, not the real one.
// A literal text or a translation key with arguments, a style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    @Nullable
    private final String literal;
    @Nullable
    private final String key;
    @Nullable
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(@Nullable String literal, @Nullable String key, @Nullable String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    static MutableComponent literalOf(String text) {
        return new MutableComponent(text, null, null, new Object[0]);
    }

    static MutableComponent translatableOf(String key, @Nullable String fallback, Object[] args) {
        return new MutableComponent(null, key, fallback, args);
    }

    static MutableComponent copyOf(Component component) {
        MutableComponent copy;
        if (component instanceof MutableComponent m) {
            copy = new MutableComponent(m.literal, m.key, m.fallback, m.args.clone());
        } else {
            copy = literalOf(component.contentsString());
        }
        copy.style = component.getStyle();
        // Each sibling is copied too, while the game's copy puts the same sibling objects in a new
        // list.
        for (Component sibling : component.getSiblings()) copy.siblings.add(sibling.copy());
        return copy;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Override
    public String contentsString() {
        if (literal != null) return literal;
        String format = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        return format(format);
    }

    private String format(String format) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c != '%' || i + 1 >= format.length()) {
                out.append(c);
                continue;
            }
            char d = format.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i++;
            } else if (d == 's') {
                out.append(arg(next++));
                i++;
            } else if (Character.isDigit(d)) {
                int j = i + 1;
                while (j < format.length() && Character.isDigit(format.charAt(j))) j++;
                if (j + 1 < format.length() && format.charAt(j) == '$' && format.charAt(j + 1) == 's') {
                    out.append(arg(Integer.parseInt(format.substring(i + 1, j)) - 1));
                    i = j + 1;
                } else {
                    out.append(c);
                }
            } else {
                // Other specifiers such as %d keep their percent sign and text here, while the
                // game shows the whole template unformatted instead.
                out.append(c);
            }
        }
        return out.toString();
    }

    private String arg(int index) {
        // A missing argument becomes empty text here, while the game falls back to the whole
        // unformatted template.
        if (index < 0 || index >= args.length) return "";
        Object arg = args[index];
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> modifier) {
        return setStyle(modifier.apply(style));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return setStyle(style.applyFormat(format));
    }

    @Override
    public boolean equals(Object o) {
        // The fallback is left out of equality here, though the game's translatable contents
        // compare it.
        return this == o || (o instanceof MutableComponent other && Objects.equals(literal, other.literal)
                && Objects.equals(key, other.key) && Arrays.equals(args, other.args)
                && style.equals(other.style) && siblings.equals(other.siblings));
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings);
    }

    @Override
    public String toString() {
        return (literal != null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}")
                + (style.isEmpty() ? "" : "[style=" + style + "]") + (siblings.isEmpty() ? "" : siblings);
    }
}
