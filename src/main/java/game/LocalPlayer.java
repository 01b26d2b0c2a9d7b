/*
 * Adds the player's own state to the character preview: money, destination, phase, room and a
 * message suffix. The setters write fields directly. Each frame, updateMovement reads the canvas
 * held-key flags and moves the inherited x and y by 3 px per axis, clamped to the map, so a
 * diagonal step moves 3 px on both axes.
 */
package game;

import app.main.GameCanvas;

/**
 * The local player: the character it wears and shows, where it stands and its money. money[0] is
 * the xu balance and money[2] the lượng balance.
 */
public class LocalPlayer extends CharacterPreview {
	public int[] money = new int[3];
	// Index of the place the player is heading for; -1 when there is none.
	public int destination = -1;
	// 0 while the player has not yet entered the city map.
	public byte phase;
	public int room;
	// Appended to a top-up message so the payment reaches this account.
	public String suffix = "";

	public LocalPlayer() {
	}

	public final void setCoins(int amount) {
		money[0] = amount;
	}

	public final void setGold(int amount) {
		money[2] = amount;
	}

	public final void addItem(WornItem item) {
		items.addElement(item);
	}

	public final void updateItems() {
		// Both this and refreshSprite just call the inherited refresh.
		refresh();
	}

	public final void refreshSprite() {
		refresh();
	}

	public final void setMode(byte mode) {
		this.mode = mode;
	}

	public final void setAction(int action) {
		// The cast keeps the low 8 bits, so 300 becomes 44.
		setMode((byte) action);
	}

	public final void setPhase(byte phase) {
		this.phase = phase;
	}

	public final void setRoom(int room) {
		this.room = room;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Walks 3 px a frame in the direction of the held keys, staying on the map once its size is
	 * known. Nothing moves while the player is riding (mode -1).
	 */
	public final void updateMovement() {
		if (mode == -1) {
			return;
		}
		int dx = 0;
		int dy = 0;
		// When both are held, left wins over right, and up wins over down below.
		if (GameCanvas.keyHeld[4]) {
			dx = -3;
		} else if (GameCanvas.keyHeld[6]) {
			dx = 3;
		}
		if (GameCanvas.keyHeld[2]) {
			dy = -3;
		} else if (GameCanvas.keyHeld[8]) {
			dy = 3;
		}
		int nextX = x + dx;
		int nextY = y + dy;
		// A zero size means the map size is not known yet, and the position is then left
		// unclamped.
		if (World.worldWidth > 0 && World.worldHeight > 0) {
			// With 20 tiles of 24 px, the largest x is 479.
			int maxX = World.worldWidth * Tiles.TILE_SIZE - 1;
			int maxY = World.worldHeight * Tiles.TILE_SIZE - 1;
			nextX = nextX < 0 ? 0 : nextX > maxX ? maxX : nextX;
			nextY = nextY < 0 ? 0 : nextY > maxY ? maxY : nextY;
		}
		setPosition(nextX, nextY);
	}
}
