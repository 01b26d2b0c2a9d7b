/*
 * Action that clears the canvas dialog first, then asks its owning MenuScreen to disconnect.
 */
package game;

import app.main.GameCanvas;

public final class DisconnectAction implements Action {
	private MenuScreen owner;

	DisconnectAction(MenuScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		GameCanvas.clearDialog();
		this.owner.disconnect();
	}
}
