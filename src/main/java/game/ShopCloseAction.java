/*
 * Action that clears the shop's previewing flag and puts back the normal commands: menu on the
 * left, pick in the middle and no right command.
 */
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
		this.shop.leftCmd = this.shop.menuButton;
		this.shop.midCmd = this.shop.pickButton;
		this.shop.rightCmd = null;
	}
}
