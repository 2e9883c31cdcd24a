// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: chat text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    protected Component(String text) {
        this.text = text;
    }

    public static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    public String getString() {
        return text;
    }
}
