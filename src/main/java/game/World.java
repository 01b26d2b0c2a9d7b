/*
 * Holds the map size in tiles and the selected unit, shared statically across the game.
 */
package game;

/**
 * Size of the map in 24 px tiles, and the unit that the player has picked on it.
 */
public final class World {

	/**
	 * Set by Tiles.load; Tiles.tileIndex multiplies rows by worldWidth.
	 */
	public static int worldWidth;
	public static int worldHeight;
	public static WalkingUnit selectedUnit;

	public static void clears() {
		worldWidth = 0;
		worldHeight = 0;
		selectedUnit = null;
	}
}
