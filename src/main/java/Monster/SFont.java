package Monster;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's text: drawn with the device's font over the whole 128x160 screen.
 * Style 0 is dark (text on the parchment), 1 white, 2 the highlight of a selected item.
 */
public class SFont {

    /**
     * Indexed by style, so a style outside 0..2 throws.
     */
    static final int[] colours = {0x301000, 0xffffff, 0xffd700};

    static Font smallFont, largeFont;

    /**
     * Must run before any draw so that both fonts are set.
     */
    public static void initFont() {
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    // callers leave small clips behind, so each draw opens the whole screen again
    private static void prepare(Graphics g, int height, int style) {
        // The full 128x160 screen is fixed here, whatever the device's size.
        g.setClip(0, 0, 128, 160);
        // Only the threshold matters: a height above 10 picks the medium font, and anything else
        // the small one.
        g.setFont(height > 10 ? largeFont : smallFont);
        g.setColor(colours[style]);
    }

    public static void drawString(Graphics g, String s, int x, int y, int anchor, int height, int style) {
        prepare(g, height, style);
        g.drawString(s, x, y, anchor);
    }

    public static void drawChar(Graphics g, char c, int x, int y, int height, int style) {
        prepare(g, height, style);
        g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
