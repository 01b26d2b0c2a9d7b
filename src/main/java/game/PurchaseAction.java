/*
 * Reads an amount from the dialog's text input and checks it against the player's balance in the
 * item's currency. If the balance is enough, it asks PurchaseManager to buy and shows the mod
 * credit screen.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

public final class PurchaseAction implements Action {
	private ShopItem item;

	PurchaseAction(ShopItem shopItem) {
		item = shopItem;
	}

	public final void perform() {
		// With empty input it returns and leaves the dialog open.
		if (GameCanvas.gameState.input.getText().equals("")) {
			return;
		}

		try {
			GameCanvas.clearDialog();

			// Non-numeric text throws here, after the dialog has been cleared, and the catch below
			// only prints it.
			int price = Integer.parseInt(GameCanvas.gameState.input
					.getText());

			if (GameMidlet.player.money[item.currency] < price) {
				GameCanvas.showInfo("Bạn không đủ tiền");
				return;
			}

			PurchaseManager.getInstance().purchase(price,
					item.currency != 0 ? 0 : 1);

			GameCanvas.showModCredit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
