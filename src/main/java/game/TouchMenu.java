/*
 * Draws a four-arrow pad at the bottom right and turns pointer holds on it into the same keyHeld,
 * keyPressed and keyReleased flags that the keypad sets. update must run each frame to press and
 * release keys, and paint only draws.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * On-screen direction pad for touch screens: holding the pointer on one of its four arrows holds
 * the matching key (2 up, 8 down, 4 left, 6 right), as the keypad would.
 */
public final class TouchMenu {
	/**
	 * KEYS, DX and DY are parallel: index 0 is up, 1 down, 2 left and 3 right, and DX, DY give
	 * each arrow's direction in units of SIZE.
	 */
	private static final int[] KEYS = { 2, 8, 4, 6 };
	private static final int[] DX = { 0, 0, -1, 1 };
	private static final int[] DY = { -1, 1, 0, 0 };
	private static final int SIZE = 22;
	/**
	 * Index of the arrow whose key is held now, or -1 when none is held.
	 */
	private int held = -1;

	private int padX() {
		// The centre of the cross. The right arrow's centre is SIZE further right, so its circle
		// ends 15 px from the screen edge.
		return GameCanvas.screenWidth - SIZE * 2 - 4;
	}

	private int padY() {
		// 94 px above the bottom; the down arrow's centre is SIZE lower, at 72 px above the
		// bottom.
		return GameCanvas.screenHeight - SIZE * 3 - 28;
	}

	/**
	 * The pad is drawn and tested only while a screen without text fields is shown and no dialog
	 * or menu is up.
	 */
	private boolean active() {
		return GameCanvas.currentScreen != null && !(GameCanvas.currentScreen instanceof InputScreen)
				&& GameCanvas.dialog == null && !GameCanvas.overlay.visible;
	}

	public final void update() {
		int hit = -1;
		if (GameCanvas.pointerDown && active()) {
			for (int i = 0; i < 4; i++) {
				// Each arrow's hit box is a SIZE square centred on that arrow; the boxes touch but
				// do not overlap.
				int x = padX() + DX[i] * SIZE - SIZE / 2;
				int y = padY() + DY[i] * SIZE - SIZE / 2;
				if (GameCanvas.pointerX >= x && GameCanvas.pointerX < x + SIZE && GameCanvas.pointerY >= y
						&& GameCanvas.pointerY < y + SIZE) {
					hit = i;
				}
			}
		}
		// Acting only on change gives one press and one release per hold. Sliding from up to left
		// releases key 2 and presses key 4 in the same frame, and lifting the pointer or a dialog
		// opening (hit -1) releases the held key.
		if (hit != held) {
			if (held >= 0) {
				GameCanvas.keyHeld[KEYS[held]] = false;
				GameCanvas.keyReleased[KEYS[held]] = true;
			}
			if (hit >= 0) {
				GameCanvas.keyHeld[KEYS[hit]] = true;
				GameCanvas.keyPressed[KEYS[hit]] = true;
			}
			held = hit;
		}
	}

	public final void paint(Graphics g) {
		if (!active()) {
			return;
		}
		// The canvas draws this after shifting to the viewport; the pad stays on the screen.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		for (int i = 0; i < 4; i++) {
			int x = padX() + DX[i] * SIZE;
			int y = padY() + DY[i] * SIZE;
			// The held arrow is drawn in a different palette colour from the others.
			g.setColor(i == held ? Painter.colors[4] : Painter.colors[2]);
			g.drawArc(x - SIZE / 2, y - SIZE / 2, SIZE - 1, SIZE - 1, 0, 360);
			int tipX = x + DX[i] * 6;
			int tipY = y + DY[i] * 6;
			// The tip lies 6 px out from the arrow's centre in its direction, and the base lies 3
			// px back with corners 5 px to either side. For up: tip x, y-6 and base x+5, y+3 and
			// x-5, y+3.
			g.fillTriangle(tipX, tipY, x - DY[i] * 5 - DX[i] * 3, y - DX[i] * 5 - DY[i] * 3,
					x + DY[i] * 5 - DX[i] * 3, y + DX[i] * 5 - DY[i] * 3);
		}
	}
}
