/*
 * Answers a dialog by calling GameCanvas.closeDialog, unlike the overlay-only actions.
 */
package main;

import unnamed.Action;

public final class NoAction implements Action {
	NoAction() {
	}

	/**
	 * The shared "Không" answer: closes the dialog, loading flag included.
	 */
	public final void run() {
		GameCanvas.closeDialog();
	}
}
