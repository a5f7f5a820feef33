// Stand-in for Minecraft's GuiGraphics: records each string and fill instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public final List<Text> strings = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * The drop-shadow flag is ignored here, so no shadow is recorded; Minecraft draws one when it
     * is true.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }
}
