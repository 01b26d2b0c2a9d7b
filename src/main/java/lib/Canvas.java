package lib;

import javax.microedition.lcdui.Graphics;

/**
 * Thin canvas over MIDP's: the game canvases draw in PAINT and take keys in leyPressed and
 * leyReleased, which the MIDP calls are handed on to.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    protected abstract void PAINT(Graphics g);

    public abstract void leyPressed(int keyCode);

    public abstract void leyReleased(int keyCode);

    protected void paint(Graphics g) {
        PAINT(g);
    }

    protected void keyPressed(int keyCode) {
        leyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        leyReleased(keyCode);
    }
}
