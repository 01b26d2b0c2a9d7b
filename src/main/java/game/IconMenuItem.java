/*
 * Button that also carries an ItemInfo; paintIcon looks that item up in ItemDb by its code and
 * draws it at the given point.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class IconMenuItem extends Button {
	private final ItemInfo icon;

	IconMenuItem(String label, Action action, ItemInfo icon) {
		super(label, action);
		this.icon = icon;
	}

	public final void paintIcon(Graphics g, int x, int y) {
		ItemDb.get(this.icon.itemCode).draw(g, 7, x, y, 3);
	}
}
