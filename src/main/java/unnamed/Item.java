/*
 * A sale item that draws its icon from Sprites.regions at the position and anchor given.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item on sale: size holds its price in xu and in lượng, price the level it needs,
 * and icon the region of Sprites.regions it is drawn from.
 */
public final class Item {
	public byte type;
	public String label;
	public int[] size;
	public int price;
	public short icon;

	public Item() {
		size = new int[2];
	}

	public final void draw(Graphics g, int x, int y, int anchor) {
		// An icon index outside the regions array or on an empty region draws nothing.
		if (icon >= 0 && icon < Sprites.regions.length && Sprites.regions[icon] != null) {
			Sprites.regions[icon].draw(g, x, y, anchor);
		}
	}
}
