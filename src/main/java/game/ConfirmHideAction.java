package game;

import app.main.GameCanvas;

public final class ConfirmHideAction implements Action {
	ConfirmHideAction() {
	}

	/**
	 * Switches the SMS sender to mode 1 before showing the credit screen.
	 */
	public final void perform() {
		SmsSender.getInstance().setMode(1);
		GameCanvas.showModCredit();
	}
}
