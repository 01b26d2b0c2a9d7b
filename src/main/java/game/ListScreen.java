/*
 * Creates one shared instance on first use. The instance copies the canvas centre point when built
 * and on every onResize call, so it only reflects the last resize it was told about.
 */
package game;

import app.main.GameCanvas;

/**
 * Panel kept centred on the screen; the canvas re-lays it out on a resize once it exists.
 */
public final class ListScreen {
	public static ListScreen instance;
	public int centerX;
	public int centerY;

	public static ListScreen getInstance() {
		if (instance == null) {
			instance = new ListScreen();
		}
		return instance;
	}

	public ListScreen() {
		onResize();
	}

	public final void onResize() {
		centerX = GameCanvas.centerX;
		centerY = GameCanvas.centerY;
	}
}
