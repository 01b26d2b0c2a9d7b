/*
 * Singleton that copies the canvas centre when it is created and again on each onResize, so its
 * centre follows the canvas after a resize.
 */
package game;

import app.main.GameCanvas;

/**
 * Panel kept centred on the screen; the canvas re-lays it out on a resize once it exists.
 */
public final class PopupScreen {
	public static PopupScreen instance;
	public int centerX;
	public int centerY;

	public static PopupScreen getInstance() {
		if (instance == null) {
			instance = new PopupScreen();
		}
		return instance;
	}

	/**
	 * Takes the canvas centre at construction, so the fields are already set before the first
	 * resize.
	 */
	public PopupScreen() {
		onResize();
	}

	public final void onResize() {
		centerX = GameCanvas.centerX;
		centerY = GameCanvas.centerY;
	}
}
