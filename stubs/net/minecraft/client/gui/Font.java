// Stand-in for Minecraft's Font: 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    private static final int CHARACTER_WIDTH = 6;

    public int m_92895_(String text) {
        // Each character counts as 6 pixels in this stub, unlike Minecraft's Font, which adds up
        // each glyph's own width.
        return text.length() * CHARACTER_WIDTH;
    }

    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / CHARACTER_WIDTH));
    }
}
