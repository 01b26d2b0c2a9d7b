/*
 * Describes one catalogue item: its id, name, part type, two prices and icon. paint draws the icon
 * through the shared region table Catalogue.imageRegions.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * One entry of the item list that Catalogue loads. The subclasses add no other meaning: the same
 * object is reached as PricedItem for the buy commands, ShopEntry for the shop preview and Product
 * for the shop lists.
 */
public class MenuItem {
	public short id;
	public String name;
	// Part type; an owned item of the same type is replaced on purchase.
	public byte type;
	// prices[0] is paid in xu, prices[1] in lượng; 0 means that currency is not offered.
	public int[] prices = new int[2];
	// Index into Catalogue.imageRegions of the item's icon.
	public short iconIndex;

	public MenuItem() {
	}

	/**
	 * Draws through the region at iconIndex, so iconIndex must be a valid index into
	 * Catalogue.imageRegions when this runs.
	 */
	public void paint(Graphics g, int x, int y, int anchor) {
		Catalogue.imageRegions[iconIndex].draw(g, x, y, anchor);
	}
}
