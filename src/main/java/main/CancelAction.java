/*
 * Takes the overlay off the canvas without calling closeDialog.
 */
package main;

import unnamed.Action;

public final class CancelAction implements Action {
	CancelAction() {
	}

	/**
	 * Only takes the dialog off the screen; the loading flag keeps its value.
	 */
	public final void run() {
		GameCanvas.overlay = null;
	}
}
