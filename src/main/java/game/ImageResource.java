/*
 * A strip of equally sized frames laid side by side in one image, together with its raw bytes,
 * drawn one frame at a time.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageResource {

	public short width;
	public short height;
	public short frameCount;
	public byte[] data;
	public Image image;

	/**
	 * Draws one frame of the strip; the frames of width x height lie side by side, and a
	 * frame past the last one shows the last.
	 */
	public final void draw(Graphics g, int frame, int x, int y, int anchor) {
		if (frame >= frameCount) {
			frame = frameCount - 1;
		}
		// For example, with width 16 and frameCount 4, frame 6 clamps to 3, and the source x
		// becomes 48.
		g.drawRegion(image, frame * width, 0, width, height, 0, x, y, anchor);
	}

}
