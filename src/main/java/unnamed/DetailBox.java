/*
 * Static state of a shop list's detail box: the text lines for the selected entry and the box's
 * top-left corner. onResize puts the fixed 131 by 154 box in the middle of the canvas, so it has
 * to be called after the canvas size is known; clear and addLine refill the lines.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Detail box of a shop list: the lines about the selected entry, kept centred on the screen.
 * visible is set while the box is open and selected is the index of the entry it describes.
 */
public final class DetailBox {
    public static DetailBox instance;
    public static boolean visible;
    public static int selected;
    public static Vector lines;
    public static int x;
    public static int y;
    private static int width;
    private static int height;

    static {
        initStatics();
    }

    public static void initStatics() {
        visible = false;
        selected = -1;
        lines = new Vector();
        width = 131;
        height = 154;
    }

    public static void onResize() {
        // Centres using integer halves: with centerX 120 the box starts at x = 120 - 65 = 55.
        x = GameCanvas.centerX - width / 2;
        y = GameCanvas.centerY - height / 2;
    }

    public static void clear() {
        lines.removeAllElements();
    }

    public static void addLine(String text) {
        lines.addElement(text);
    }

    /**
     * Leaves lines null, so initStatics has to run again before clear or addLine are used.
     */
    public static void clears() {
        instance = null;
        visible = false;
        selected = 0;
        lines = null;
    }
}
