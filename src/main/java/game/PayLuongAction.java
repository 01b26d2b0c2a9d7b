/*
 * Menu action that pays for the selected service with option 2, then records when this happened on
 * the owning MenuScreen and runs that entry's action.
 */
package game;

import app.main.GameCanvas;

public final class PayLuongAction implements Action {
	private MenuScreen owner;

	PayLuongAction(MenuScreen owner) {
		this.owner = owner;
	}

	/**
	 * Same steps as PayXuAction, but requests option 2.
	 */
	public final void perform() {
		GameCanvas.clearDialog();
		PurchaseManager.getInstance().request(MenuScreen.selectedId, 2);
		this.owner.lastActionTime = System.currentTimeMillis();
		MenuScreen.doAction(MenuScreen.selectedId);
	}
}
