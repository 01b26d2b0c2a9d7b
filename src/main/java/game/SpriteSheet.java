/*
 * Draws single frames cut from one sheet image. Each frame's source rectangle comes from its
 * number, the frame size and the column count fixed at construction. The other draw methods all
 * end in the anchored draw.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of width by height pixels, numbered left to right and then row by
 * row. transform takes the javax.microedition.lcdui.game.Sprite values, such as Sprite.FLIP_X.
 */
public final class SpriteSheet {

	public Image image;
	public int width;
	public int height;
	private int columns;

	public SpriteSheet(Image image, int width, int height) {
		this.image = image;
		this.width = width;
		this.height = height;
		// Columns are how many whole frames fit across the image, so a 64-pixel image with
		// 16-pixel frames gives 4. The floor of 1 keeps the division and modulo in draw away from
		// zero.
		columns = image == null ? 1 : image.getWidth() / width;
		if (columns < 1) {
			columns = 1;
		}
	}

	/**
	 * Draws frame with its top-left corner at x, y.
	 */
	public final void draw(int frame, int x, int y, int transform, Graphics g) {
		draw(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
	}

	public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
		// A frame past the end of the image is skipped.
		if (image == null || frame < 0 || frame / columns * height + height > image.getHeight()) {
			return;
		}
		// Frame 5 with 4 columns and 16-pixel frames is column 1, row 1, so the source starts at x
		// 16 and one frame height down.
		g.drawRegion(image, frame % columns * width, frame / columns * height, width, height, transform, x, y, anchor);
	}

	public final void drawTile(int tile, int x, int y, int transform, Graphics g) {
		draw(tile, x, y, transform, g);
	}

	public final void drawArrow(int frame, int x, int y, int transform, Graphics g) {
		draw(frame, x, y, transform, g);
	}

	public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
		draw(frame, x, y, transform, anchor, g);
	}
}
