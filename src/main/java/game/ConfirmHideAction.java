/*
 * Action that sets the session sender's mode to 1, then shows the mod credit screen.
 */
package game;

import app.main.GameCanvas;

public final class ConfirmHideAction implements Action {
	ConfirmHideAction() {
	}

	public final void perform() {
		SessionSender.getInstance().setMode(1);
		GameCanvas.showModCredit();
	}
}
