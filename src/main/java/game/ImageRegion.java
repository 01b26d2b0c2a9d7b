/*
 * Names a rectangle inside an ItemDb image and draws only that rectangle, untransformed, at a
 * point. Any exception from the lookup or the draw is printed, and the region is not drawn.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ImageRegion {

	public short spriteIndex;
	public short imageIndex;
	public short regionX;
	public short regionY;
	public byte regionWidth;
	public byte regionHeight;

	public final void draw(Graphics g, int x, int y, int anchor) {
		try {
			g.drawRegion(
				ItemDb.get(imageIndex).image,
				regionX,
				regionY,
				regionWidth,
				regionHeight,
				0,
				x,
				y,
				anchor
			);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
