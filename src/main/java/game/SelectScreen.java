/*
 * Singleton that copies the canvas centre when it is created and again on each onResize, so its
 * centre follows the canvas after a resize.
 */
package game;

import app.main.GameCanvas;

/**
 * Panel kept centred on the screen; the canvas re-lays it out on a resize once it exists.
 */
public final class SelectScreen {
	public static SelectScreen instance;
	public int centerX;
	public int centerY;

	public static SelectScreen getInstance() {
		if (instance == null) {
			instance = new SelectScreen();
		}
		return instance;
	}

	/**
	 * Takes the canvas centre at construction, so the fields are already set before the first
	 * resize.
	 */
	public SelectScreen() {
		onResize();
	}

	public final void onResize() {
		centerX = GameCanvas.centerX;
		centerY = GameCanvas.centerY;
	}
}
