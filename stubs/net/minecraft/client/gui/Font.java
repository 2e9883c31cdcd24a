// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the text font, 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
