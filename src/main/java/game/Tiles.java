/*
 * Holds the current map's tile codes and its ring colour index, and maps pixel positions to
 * indexes in the code array using the map width that World holds.
 */
package game;

/**
 * Tile codes of the current map, row by row, one byte per 24 px tile. colorIndex picks the water
 * colour that Rope draws its rings in.
 */
public final class Tiles {

	public static final int TILE_SIZE = 24;
	public static byte[] tileCodes;
	public static int colorIndex;

	/**
	 * Takes the codes of a map wide by high tiles, and sets the world size to match.
	 */
	public static void load(byte[] codes, int wide, int high) {
		tileCodes = codes;
		// tileIndex reads World.worldWidth, so the width must come from the same load as the
		// codes.
		World.worldWidth = wide;
		World.worldHeight = high;
	}

	/**
	 * Index in tileCodes of the tile that holds the pixel x, y.
	 */
	public static int tileIndex(int x, int y) {
		// For example, pixel 50, 30 on a map 10 tiles wide: row 30 / 24 = 1, times 10 is 10, plus
		// column 50 / 24 = 2 gives 12.
		return y / TILE_SIZE * World.worldWidth + x / TILE_SIZE;
	}

	/**
	 * clears leaves World's size alone; World.clears resets that.
	 */
	public static void clears() {
		tileCodes = null;
		colorIndex = 0;
	}
}
