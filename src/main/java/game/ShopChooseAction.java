/*
 * Action that calls the shop's tryBuy with -1 instead of a product index.
 */
package game;

/**
 * "Chọn" of the salon preview: buys the item selected on the active tab.
 */
public final class ShopChooseAction implements Action {
	private ItemShop shop;

	ShopChooseAction(ItemShop shop) {
		this.shop = shop;
	}

	public final void perform() {
		this.shop.tryBuy(-1);
	}
}
