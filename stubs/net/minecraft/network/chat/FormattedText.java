// Stand-in for net.minecraft.network.chat.FormattedText of Minecraft, not the real one.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
