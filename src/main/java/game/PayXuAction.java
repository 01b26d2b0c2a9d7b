/*
 * Menu action that pays for the selected service with option 1; it shares the static
 * MenuScreen.selectedId with the other pay action and updates its owner's lastActionTime.
 */
package game;

import app.main.GameCanvas;

public final class PayXuAction implements Action {
	private MenuScreen owner;

	PayXuAction(MenuScreen owner) {
		this.owner = owner;
	}

	/**
	 * Requests the selected id with option 1, stamps lastActionTime, then runs that id's action.
	 */
	public final void perform() {
		GameCanvas.clearDialog();
		PurchaseManager.getInstance().request(MenuScreen.selectedId, 1);
		this.owner.lastActionTime = System.currentTimeMillis();
		MenuScreen.doAction(MenuScreen.selectedId);
	}
}
