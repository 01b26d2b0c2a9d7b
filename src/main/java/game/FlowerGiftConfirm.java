/*
 * The command passed in is not kept. perform only closes the dialog and sends the fixed name
 * through CommandRouter.
 */
package game;

import app.main.GameCanvas;

/**
 * "Có" of the flower gift question: closes the dialog and sends the gift request.
 */
public final class FlowerGiftConfirm implements Action {
	FlowerGiftConfirm(FlowerGiftCommand command) {
	}

	public final void perform() {
		GameCanvas.clearDialog();
		CommandRouter.getInstance().send("hoaroi");
	}
}
