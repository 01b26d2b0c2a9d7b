/*
 * Holds one image and draws it where the caller asks, with a Graphics anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image shown over the map for a moment, such as the catch above a fishing player.
 */
public final class Effect {
    public Image image;

    public Effect(Image image) {
        this.image = image;
    }

    public final void draw(Graphics g, int x, int y, int anchor) {
        // With no image the effect draws nothing.
        if (image != null) {
            g.drawImage(image, x, y, anchor);
        }
    }
}
