/*
 * Runs when its menu entry is chosen. It joins three canvas getters into one line and hands that
 * line to the canvas info display.
 */
package game;

import app.main.GameCanvas;

/**
 * "Thông tin" menu entry: shows the version, the info page and the contact of the game.
 */
public final class InfoAction implements Action {
	InfoAction() {
	}

	public final void perform() {
		GameCanvas.showInfo("Phiên bản " + GameCanvas.getExpectedVersion() + ". " + GameCanvas.getInfoUrl() + " - "
				+ GameCanvas.getContact());
	}
}
