package game;

/**
 * "Đóng" of the salon preview: leaves the try-on mode and its commands.
 */
public final class ShopCloseAction implements Action {
	private ItemShop shop;

	ShopCloseAction(ItemShop shop) {
		this.shop = shop;
	}

	public final void perform() {
		this.shop.previewing = false;
		this.shop.midCmd = null;
		this.shop.rightCmd = null;
	}
}
