/*
 * Adds nothing to PricedItem; it only gives Product a shop-side base type.
 */
package game;

/**
 * PricedItem as the shop preview sees it; its type names the worn item it replaces.
 */
public class ShopEntry extends PricedItem {
	public ShopEntry() {
		super();
	}
}
