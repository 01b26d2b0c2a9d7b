/*
 * Switches the scene to screen 26 and closes the current dialog.
 */
package game;

import app.main.GameCanvas;

public final class ShowTableAction implements Action {

	ShowTableAction() {
	}

	public final void perform() {
		GameCanvas.scene.setScreen(26);
		GameCanvas.clearDialog();
	}

}
