package game;

import app.main.GameCanvas;

public final class Choice2Action implements Action {
	private MenuScreen owner;

	Choice2Action(MenuScreen owner) {
		this.owner = owner;
	}

	/**
	 * Same steps as TimeChoiceAction, but requests option 2.
	 */
	public final void perform() {
		GameCanvas.clearDialog();
		PurchaseManager.getInstance().request(MenuScreen.selectedId, 2);
		this.owner.lastActionTime = System.currentTimeMillis();
		MenuScreen.doAction(MenuScreen.selectedId);
	}
}
