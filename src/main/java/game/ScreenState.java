/*
 * Loading screen that counts layout calls and, on the 60th, goes on to the start screen, first
 * through WaitThenAction when no stored settings exist.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * The first screen, shown while the game starts: a loading line over the wood background for
 * about a second, then the start screen (perform). At the very first start, with no settings
 * stored yet, WaitThenAction stores them with the sound at 50 on the way.
 */
public final class ScreenState extends GameScreen implements Action {
	private int ticks;

	public final void layout() {
		// Fires only on the call that brings the count to exactly 60; later calls count past it
		// and never match again.
		if (++ticks == 60) {
			// A missing "ShowName" setting is taken as the first start.
			if (Storage.read("ShowName") == null) {
				new WaitThenAction(this).perform();
			} else {
				perform();
			}
		}
	}

	public final void perform() {
		StartScreen.getInstance().show();
	}

	public final void paint(Graphics g) {
		paintWoodScreen(g);
		TextRenderer.font.drawText(g, "\u0110ang t\u1ea3i...", GameCanvas.centerX, GameCanvas.centerY, 2);
		super.paint(g);
	}
}
