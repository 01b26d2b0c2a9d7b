/*
 * Holds one sprite strip's size, frame count and image, and draws a single clamped frame from it
 * with drawRegion.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteFrame {
    public short width;
    public short height;
    public short anchor;
    public byte[] pixels;
    public Image image;

    /**
     * Draws frame number frame of the strip, frames of width x height side by side; anchor
     * holds the number of frames, and a frame past the last shows the last. Nothing is drawn
     * while the image has not arrived.
     */
    public final void draw(Graphics g, int frame, int x, int y, int position) {
        if (image == null) {
            return;
        }
        if (frame >= anchor) {
            frame = anchor - 1;
        }
        // A frame count of 0 first clamps the frame to -1, so this second check brings it back to
        // 0.
        if (frame < 0) {
            frame = 0;
        }
        g.drawRegion(image, frame * width, 0, width, height, 0, x, y, position);
    }

}
