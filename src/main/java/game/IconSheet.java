/*
 * Draws single frames of a sprite sheet. The constructor works out how many frames fit across the
 * image, and drawIcon turns a frame number into a source rectangle using that column count.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image cut into equal frames, numbered left to right, then top to bottom.
 */
public final class IconSheet {
	public Image image;
	public int width;
	public int height;
	private int columns;

	public IconSheet(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		width = frameWidth;
		height = frameHeight;
		// Integer division drops any part-width frame at the right edge. For example, a 100 px
		// wide image cut into 16 px frames gives 6 columns, and the last 4 px are never drawn.
		columns = image.getWidth() / frameWidth;
	}

	public final void drawFrame(int frame, int x, int y, int anchor, Graphics g) {
		// Transform 0 draws the region unrotated and unmirrored.
		drawIcon(frame, x, y, 0, anchor, g);
	}

	public final void drawIcon(int frame, int x, int y, int transform, int anchor, Graphics g) {
		// With 6 columns and 16x16 frames, frame 7 is in column 1, row 1, so it is taken from
		// source point (16, 16).
		g.drawRegion(image, frame % columns * width, frame / columns * height, width, height, transform, x, y, anchor);
	}
}
