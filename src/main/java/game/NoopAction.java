/*
 * Action that only clears the canvas dialog and does nothing else.
 */
package game;

import app.main.GameCanvas;

public final class NoopAction implements Action {
	NoopAction() {
	}

	public final void perform() {
		GameCanvas.clearDialog();
	}
}
