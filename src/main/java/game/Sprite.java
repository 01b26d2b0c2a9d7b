/*
 * Holds one map unit's position, speed and walk state. update runs once per tick: it counts walk
 * ticks while state is 1 and lets currentSpeed recover. isBlocked checks a proposed step against
 * the loaded map's pixel bounds.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * A unit that walks on the map. x, y is where it stands; homeX, homeY is where its current walk
 * started, and a walk is measured from there. flip takes the MIDP transform values.
 */
public class Sprite {

	public static final byte FLIP_X = 2;

	public int x;
	public int y;
	public int homeX;
	public int homeY;
	public int id;
	// Kind of the unit as the server numbers it, reported back on arrival.
	public int unitId;
	public byte flip;
	public byte state;
	public int frame;
	public int speed;
	public int currentSpeed;
	public int direction;
	// Ticks since the current walk started.
	public int moveTicks;

	public Sprite() {
	}

	public void draw(Graphics g) {
	}

	/**
	 * Counts the ticks of a walk; after a stop the speed climbs back by one per tick.
	 */
	public void update() {
		if (state == 1) {
			moveTicks++;
		}

		// currentSpeed only rises while it is below speed, so a value already above speed stays
		// where it is.
		if (currentSpeed < speed) {
			currentSpeed++;
		}
	}

	/**
	 * A step to homeX + dx, homeY + dy is blocked when it leaves the map. Before a map is loaded
	 * the size is 0 and nothing blocks.
	 */
	public boolean isBlocked(int dx, int dy) {
		int nextX = homeX + dx;
		int nextY = homeY + dy;
		if (World.worldWidth <= 0 || World.worldHeight <= 0) {
			return false;
		}

		// The bound is the map size in tiles times Tiles.TILE_SIZE. A coordinate equal to it is
		// already outside, since valid pixels run from 0 to one less.
		return nextX < 0 || nextY < 0 || nextX >= World.worldWidth * Tiles.TILE_SIZE
				|| nextY >= World.worldHeight * Tiles.TILE_SIZE;
	}
}
