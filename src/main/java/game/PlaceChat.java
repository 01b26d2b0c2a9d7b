/*
 * Chat session whose close clears the pressed keys and makes the screen given at construction the
 * current screen again.
 */
package game;

import app.main.GameCanvas;

/**
 * The chat of the place shown in the tab view (TabView.session); closing it returns to the screen
 * that was shown when the view opened.
 */
public final class PlaceChat implements ChatSession {

	private final GameScreen back;

	PlaceChat(GameScreen back) {
		this.back = back;
	}

	public final void close() {
		GameCanvas.clearPressedKeys();
		GameCanvas.currentScreen = back;
	}
}
