/*
 * Draws a dialog frame with a black rounded outline offset by one pixel, then the box from
 * BoxPainter on top of it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Frame behind a dialog: a shadow one pixel down and right, then the box itself.
 */
public final class Drawing {
    public static void drawFrame(Graphics g, int x, int y, int width, int height) {
        // The shadow is drawn first so the box covers all of it except the one-pixel edge below
        // and to the right.
        g.setColor(0x000000);
        g.drawRoundRect(x + 1, y + 1, width, height, 8, 8);
        BoxPainter.drawBox(g, x, y, width, height);
    }
}
