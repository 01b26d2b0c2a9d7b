/*
 * Takes the overlay off the canvas without calling closeDialog.
 */
package main;

import unnamed.Action;

public final class MessageOkAction implements Action {
	MessageOkAction() {
	}

	/**
	 * Only takes the dialog off the screen; the loading flag keeps its value.
	 */
	public final void run() {
		GameCanvas.overlay = null;
	}
}
