// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: one frame's HUD drawing, recorded instead of drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public int m_280488_(Font font, String text, int x, int y, int color) {
        if (text == null) {
            return 0;
        }
        texts.add(new Text(text, x, y, color));
        return x + font.width(text) + 1;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Text(String text, int x, int y, int color) {
    }
}
