package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

public final class ResetAllAction implements Action {
	ResetAllAction() {
	}

	/**
	 * The retry budget returns to 8 and the connection closes before state, overlay, updatables,
	 * MusicPlayer and the item database are cleared.
	 */
	public final void perform() {
		GameCanvas.clearDialog();
		GameMidlet.maxRetries = 8;
		MessageRouter.getInstance().current = null;
		GameClient.getInstance().close();
		StartScreen.getInstance().reset();
		GameCanvas.overlay.visible = false;
		GameCanvas.updatables.removeAllElements();
		MusicPlayer.instance.reset();
		ItemDb.clear();
	}
}
