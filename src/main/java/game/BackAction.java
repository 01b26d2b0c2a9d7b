package game;

import app.main.GameCanvas;

/**
 * Action that closes the current dialog.
 */
public final class BackAction implements Action {

	BackAction() {
	}

	/** Closes the current dialog. */
	public final void perform() {
		GameCanvas.clearDialog();
	}

}
