/*
 * Holds the map's tile codes in one flat byte array, sized from World.width and World.height when
 * initStatics runs; World must already have its size by then, or the array is empty.
 */
package unnamed;

/**
 * Tile codes of the map, one byte per 24 x 24 pixel tile, row by row, World.width tiles a row.
 */
public final class Terrain {
    public static final int TILE_SIZE = 24;
    public static byte[] tiles;
    /** Index into the colour tables of things drawn on the water (0 or 1). */
    public static int colorIndex;

    static {
        initStatics();
    }

    public static void initStatics() {
        tiles = new byte[World.width * World.height];
        colorIndex = 0;
    }

    /**
     * Index in tiles of the tile holding pixel x, y; the tile to its right is index + 1.
     */
    public static int tileIndex(int x, int y) {
        // For example, pixel 50, 30 with World.width 36 gives row 30 / 24 = 1 and column 50 / 24 =
        // 2, so index 1 * 36 + 2 = 38. Nothing is bounds-checked, and division truncates toward
        // zero, so pixels -1 to -23 also give row or column 0.
        return y / TILE_SIZE * World.width + x / TILE_SIZE;
    }

    public static void clears() {
        tiles = null;
        colorIndex = 0;
    }
}
