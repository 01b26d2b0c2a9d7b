/*
 * Draws a filled rounded box with two outlines, one inside the other.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the dark boxes that dialogs and result lists are drawn on.
 */
public final class BoxPainter {
    public static void drawBox(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x294644);
        g.fillRoundRect(x, y, width, height, 8, 8);
        g.setColor(0x5EA09B);
        // A light outer outline, then a dark one 1 px inside, all with corner arcs of 8.
        g.drawRoundRect(x, y, width, height, 8, 8);
        g.setColor(0x1D3B39);
        g.drawRoundRect(x + 1, y + 1, width - 2, height - 2, 8, 8);
    }
}
