/*
 * Creates one shared instance on first use. The instance copies the canvas centre point when built
 * and again on each onResize call, so the copy is only as current as the last call.
 */
package game;

import app.main.GameCanvas;

/**
 * Panel kept centred on the screen; the canvas re-lays it out on a resize once it exists.
 */
public final class InfoPanel {
	public static InfoPanel instance;
	public int centerX;
	public int centerY;

	public static InfoPanel getInstance() {
		if (instance == null) {
			instance = new InfoPanel();
		}
		return instance;
	}

	public InfoPanel() {
		// Takes the centre point at construction, so an instance made before any resize is already
		// placed.
		onResize();
	}

	public final void onResize() {
		centerX = GameCanvas.centerX;
		centerY = GameCanvas.centerY;
	}
}
