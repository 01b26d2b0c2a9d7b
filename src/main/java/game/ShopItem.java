/*
 * Action for one currency's purchase entry that opens the shared gameState input and hands its
 * answer to a PurchaseAction bound to this item.
 */
package game;

import app.main.GameCanvas;

/**
 * A purchase paid from one of the player's balances. Performing it asks for the amount, which
 * PurchaseAction then checks against balances[currency] and sends.
 */
public final class ShopItem implements Action {
	public final String label;
	// Index into the player's balances; 0 pays in xu.
	public final int currency;

	public ShopItem(String label, int currency) {
		this.label = label;
		this.currency = currency;
	}

	public final void perform() {
		// The prompt uses this entry's label. Setting GameCanvas.dialog afterwards is what makes
		// gameState the active dialog.
		GameCanvas.gameState.ask(this.label, new PurchaseAction(this), 1);
		GameCanvas.dialog = GameCanvas.gameState;
	}
}
