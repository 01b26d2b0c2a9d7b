/*
 * Shop grid button bound to one fixed position of ItemShop.items. Paint draws the product at that
 * position, and update writes the product's name, price, required level and the player's money
 * into ShopScreen's shared detail lines. Those lines are written only when ShopScreen marks them
 * dirty and its cursor is on this cell.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * Grid cell of the shop that shows one product of the owning ItemShop and, once the cursor lands
 * on it, fills the shop's detail lines.
 */
public final class ShopItemCommand extends Button {
	private ItemShop shop;
	/**
	 * Fixed position in the shop's item vector, not a product id.
	 */
	private final int index;

	ShopItemCommand(ItemShop shop, String label, Action action, int index) {
		super(label, action);
		this.shop = shop;
		this.index = index;
	}

	/**
	 * The product is looked up by index on every paint, so the cell shows whatever product sits
	 * at that position.
	 */
	public final void paint(Graphics g, int x, int y) {
		Product item = (Product) this.shop.items.elementAt(this.index);
		// The product is drawn 5 pixels in from the cell's top-left corner.
		item.paint(g, x + 5, y + 5, 0);
	}

	/**
	 * Acts only while the details are dirty and the cursor is on this cell. Clearing first makes
	 * the lines replace the previous cell's text instead of adding to it.
	 */
	public final void update() {
		if (!ShopScreen.detailsDirty || ShopScreen.cursor != this.index) {
			return;
		}
		ShopScreen.clearDetails();
		Product item = (Product) this.shop.items.elementAt(this.index);
		// Types 20 and 10 get a fixed prefix before the name; any other type shows the name alone.
		if (item.type == 20) {
			// The prefixed name is also kept in statusText, so the shop keeps the same line after
			// the details are filled.
			this.shop.statusText = new StringBuffer("áo ").append(item.name).toString();
		} else if (item.type == 10) {
			this.shop.statusText = new StringBuffer("Quần ").append(item.name).toString();
		} else {
			this.shop.statusText = item.name;
		}
		ShopScreen.addDetail(this.shop.statusText);
		// Both prices are formatted into one line.
		ShopScreen.addDetail(GameCanvas.formatQuantity(item.prices[0], item.prices[1]));
		// statLabels[0] followed by the level, for example the label then "5".
		ShopScreen.addDetail(new StringBuffer(WordLists.statLabels[0]).append(item.requiredLevel).toString());
		// Shows the player's first balance, money[0], so the buyer can compare it with the price
		// above.
		ShopScreen.addDetail(new StringBuffer("Tiền: ").append(GameMidlet.player.money[0]).toString());
	}
}
