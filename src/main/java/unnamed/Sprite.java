/*
 * A base type with a position and a kind byte. update and paint do nothing here, so each subclass
 * overrides the parts it needs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something the canvas keeps in GameCanvas.drawables: it is updated once per frame and painted
 * in world coordinates. The base has no image of its own; subclasses draw and move.
 */
public class Sprite {
    public int x;
    public int y;
    public byte kind;

    public Sprite() {
    }

    public Sprite(byte kind) {
        this.kind = kind;
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }
}
