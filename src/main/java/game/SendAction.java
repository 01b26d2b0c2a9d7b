/*
 * Buys count units of itemId through PurchaseManager for unitPrice * count (for example 3 at 50
 * gives 150), then marks the shop's buy dialog as closed.
 */
package game;

public final class SendAction implements Action {
	private final int itemId;
	private final int count;
	private final int unitPrice;

	SendAction(int itemId, int count, int unitPrice) {
		this.itemId = itemId;
		this.count = count;
		this.unitPrice = unitPrice;
	}

	public final void perform() {
		PurchaseManager.getInstance().purchase((short)this.itemId, (byte)this.count, 2, this.unitPrice * this.count);
		ShopScreen.buyDialogOpen = false;
	}
}
