// Stand-in for net.minecraft.client.gui.components.ChatComponent of Minecraft, not the real one.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/** The chat on the HUD: the messages the player has been shown, newest first. */
public class ChatComponent {
    private final List<Component> allMessages = new ArrayList<>();

    public void addMessage(Component message) {
        allMessages.add(0, message);
    }
}
