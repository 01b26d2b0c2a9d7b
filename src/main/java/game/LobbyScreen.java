/*
 * Singleton room picker. The constructor wires the Chọn and Đóng commands, and show records the
 * calling screen before showing. handleInput moves the static roomId by keys or taps, and paint
 * draws one 25 px row per room with the chosen row highlighted. clears drops the instance and
 * resets roomId to 0.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * Room list of the game lobby, one row per WordLists.roomLevels entry. "Chọn" asks the server for
 * the tables of the highlighted room (LoadTableAction), "Đóng" returns to the screen the lobby was
 * opened from.
 */
public final class LobbyScreen extends GameScreen {
	private static LobbyScreen instance;
	// Room of the highlighted row; LoadTableAction requests its tables.
	public static int roomId;
	private GameScreen parent;

	public static LobbyScreen getInstance() {
		if (instance == null) {
			instance = new LobbyScreen();
		}
		return instance;
	}

	public LobbyScreen() {
		this.midCmd = new Button("Chọn", new LoadTableAction());
		this.rightCmd = new Button("Đóng", new LobbyCloseAction(this));
	}

	public final void show() {
		keepParent();
		super.show();
	}

	/**
	 * Remembers the screen that close returns to, unless the lobby or its table list is shown.
	 */
	final void keepParent() {
		// Skipping the table list means that returning from it to the lobby keeps the first
		// parent, so Đóng goes back past both screens.
		if (GameCanvas.currentScreen != this && !(GameCanvas.currentScreen instanceof TableListScreen)) {
			this.parent = GameCanvas.currentScreen;
		}
	}

	public final void close() {
		if (this.parent != null) {
			this.parent.show();
		}
	}

	public final void layout() {
	}

	/**
	 * Keys 2 and 8 move the highlight, wrapping at both ends; a tap on a row highlights it and a
	 * second tap on the same row chooses it.
	 */
	public final void handleInput() {
		// roomLevels must not be empty when key 2 or 8 is pressed, since the modulo by count would
		// then divide by zero.
		int count = WordLists.roomLevels.length;
		if (GameCanvas.keyPressed[2]) {
			GameCanvas.keyPressed[2] = false;
			// Adding count - 1 instead of subtracting 1 keeps the value non-negative. With 4
			// rooms, roomId 0 becomes (0 + 3) % 4 = 3.
			roomId = (roomId + count - 1) % count;
		} else if (GameCanvas.keyPressed[8]) {
			GameCanvas.keyPressed[8] = false;
			roomId = (roomId + 1) % count;
		}
		if (GameCanvas.pointerTapped) {
			for (int i = 0; i < count; i++) {
				// Uses the same rectangle that paint fills. Row i spans y 40 + 25i to 60 + 25i, so
				// row 2 covers 90 to 110.
				if (GameCanvas.isPointerInRect(GameCanvas.centerX - 60, 40 + i * 25, 120, 20)) {
					// Comparing before assigning makes only a second tap on the already
					// highlighted row choose it.
					if (roomId == i) {
						this.midCmd.action.perform();
					}
					roomId = i;
				}
			}
		}
		// The base class handles the soft commands after the highlight has moved.
		super.handleInput();
	}

	public final void paint(Graphics g) {
		GameScreen.drawWoodBackground(g);
		TextRenderer.menuFont.drawString(g, "Chọn phòng", GameCanvas.centerX, 15, 2);
		for (int i = 0; i < WordLists.roomLevels.length; i++) {
			if (i == roomId) {
				g.setColor(2293623);
				g.fillRect(GameCanvas.centerX - 60, 40 + i * 25, 120, 20);
			}
			// The text sits 3 px below the top of its row.
			TextRenderer.menuFont.drawString(g, WordLists.roomLevels[i], GameCanvas.centerX, 43 + i * 25, 2);
		}
		super.paint(g);
	}

	public static void clears() {
		instance = null;
		roomId = 0;
	}
}
