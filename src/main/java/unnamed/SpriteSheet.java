/*
 * drawFrame turns a frame index into a source rectangle and draws it with Graphics.drawRegion,
 * which applies the transform and anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of width x height, numbered left to right and then top to bottom.
 */
public final class SpriteSheet {
    public Image image;
    public int width;
    public int height;

    public SpriteSheet(Image image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public final void drawFrame(int index, int x, int y, int transform, Graphics g) {
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so x, y is the frame's top-left corner.
        drawFrame(index, x, y, transform, 20, g);
    }

    public final void drawFrame(int index, int x, int y, int transform, int anchor, Graphics g) {
        if (image == null) {
            return;
        }
        int columns = image.getWidth() / width;
        // An image narrower than one frame has no columns; returning here also avoids dividing by
        // zero below.
        if (columns <= 0) {
            return;
        }
        // For example, a 72-wide image with 24x24 frames has 3 columns, so index 4 is column 1,
        // row 1, at source 24, 24.
        int srcX = index % columns * width;
        int srcY = index / columns * height;
        // Frames beyond the image are skipped rather than read outside it.
        if (srcY + height > image.getHeight()) {
            return;
        }
        g.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
    }
}
