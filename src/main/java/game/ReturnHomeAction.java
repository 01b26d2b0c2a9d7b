/*
 * Action that clears the dialog, sets MessageRouter's current field to null and resets the start
 * screen.
 */
package game;

import app.main.GameCanvas;

public final class ReturnHomeAction implements Action {
	ReturnHomeAction() {
	}

	public final void perform() {
		GameCanvas.clearDialog();
		MessageRouter.getInstance().current = null;
		StartScreen.getInstance().reset();
	}
}
