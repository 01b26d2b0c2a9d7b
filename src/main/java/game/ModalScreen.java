/*
 * Base of the dialogs drawn over a screen. show makes this object the canvas' dialog. update polls
 * the shared key array and soft-key taps every frame, and paint draws the soft-key labels.
 * Subclasses replace update and paint as needed and reuse tappedSoftKey and paintSoftKeys, the
 * helpers for the three soft-key zones at the bottom of the screen.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * A dialog drawn over the current screen while it is GameCanvas.dialog. It takes all input: the
 * run loop calls update every frame and keyPressed hands it the raw key codes. By default its one
 * button, okButton, is run by fire or either soft key.
 */
public abstract class ModalScreen {
	public Button okButton;

	public void show() {
		GameCanvas.dialog = this;
	}

	public void update() {
		int zone = tappedSoftKey();
		if (GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12] || GameCanvas.keyPressed[13] || zone == 0 || zone == 2) {
			// The keys and the tap are consumed before the action runs, so the same press is not
			// seen again on the next frame or by a dialog the action opens.
			GameCanvas.keyPressed[5] = GameCanvas.keyPressed[12] = GameCanvas.keyPressed[13] = false;
			GameCanvas.pointerTapped = false;
			if (okButton != null && okButton.action != null) {
				okButton.action.perform();
			}
		}
	}

	public void onKey(int keyCode) {
	}

	public void paint(Graphics g) {
		if (okButton != null) {
			paintSoftKeys(g, okButton.label, null);
		}
	}

	public void onResize() {
	}

	/**
	 * Which soft-key zone of GameScreen.keyButtons a tap hit: 0 left, 1 middle, 2 right, or -1.
	 */
	protected static int tappedSoftKey() {
		// With no tap, or before the screen has placed its key buttons, no zone is hit.
		if (!GameCanvas.pointerTapped || GameScreen.keyButtons == null || GameScreen.keyButtons[0] == null) {
			return -1;
		}
		for (int i = 0; i < 3; i++) {
			// Each zone is a fixed 40 × 22 rectangle at its key button's position; the first zone
			// that contains the tap wins.
			if (GameCanvas.isPointerInRect(GameScreen.keyButtons[i].x, GameScreen.keyButtons[i].y, 40, 22)) {
				return i;
			}
		}
		return -1;
	}

	protected static void paintSoftKeys(Graphics g, String left, String right) {
		// Labels sit 5 px above the bottom edge, measured with the default font's height. The left
		// label is anchored at x 5, the right one at 5 px from the right edge.
		int y = GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - 5;
		if (left != null) {
			TextRenderer.menuFont.drawString(g, left, 5, y, 0);
		}
		if (right != null) {
			TextRenderer.menuFont.drawString(g, right, GameCanvas.screenWidth - 5, y, 1);
		}
	}
}
