/*
 * paint first rebuilds the product list from items. It then finds the largest part count among
 * those products and draws layer by layer: part 0 of every product, then part 1, and so on.
 * Products without parts, negative part indexes and null regions are skipped.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A character drawn from the items it wears. Each worn Product gives, per body part, a sprite
 * region and its offset from the feet; parts are drawn in body-part order, so a later part covers
 * an earlier one.
 */
public class CharacterPreview extends Actor {

	// The worn products, rebuilt from items by refresh.
	private Vector products = new Vector();

	public CharacterPreview() {
	}

	/**
	 * Looks the worn items up again; call it after items changed.
	 */
	public void refresh() {
		products.removeAllElements();
		for (int i = 0; i < items.size(); i++) {
			Product product = Catalogue.getProduct(((WornItem) items.elementAt(i)).itemId);
			if (product != null && product.partIndex != null) {
				products.addElement(product);
			}
		}
	}

	/**
	 * Draws the character with its feet at x, y; flip mirrors it around x.
	 */
	public void paint(Graphics g, int x, int y, boolean flip) {
		// Looked up on every paint, since a try-on changes an item's id in place.
		refresh();

		// parts is the length of the longest part list; products with 2 and 4 parts give 4 layers.
		int parts = 0;
		for (int i = 0; i < products.size(); i++) {
			Product product = (Product) products.elementAt(i);
			if (product.partIndex.length > parts) {
				parts = product.partIndex.length;
			}
		}

		for (int part = 0; part < parts; part++) {
			for (int i = 0; i < products.size(); i++) {
				Product product = (Product) products.elementAt(i);
				// A product with fewer parts drops out of the later layers, and a negative index
				// leaves that layer empty for it.
				if (part >= product.partIndex.length || product.partIndex[part] < 0) {
					continue;
				}

				ImageRegion region = Catalogue.sprites[product.partIndex[part]];
				if (region == null) {
					continue;
				}

				int top = y + product.offsetY[part];
				// A mirrored part is right-anchored at x minus its offset. With offset 5 and width
				// 10 it covers x-15 to x-5, where unflipped it covers x+5 to x+15.
				if (flip) {
					try {
						g.drawRegion(ItemDb.get(region.imageIndex).image, region.regionX, region.regionY,
								region.regionWidth, region.regionHeight, Sprite.TRANS_MIRROR,
								x - product.offsetX[part], top, Graphics.TOP | Graphics.RIGHT);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					region.draw(g, x + product.offsetX[part], top, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}
}
