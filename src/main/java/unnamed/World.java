/*
 * Holds the map as static state: its size in tiles, the Vectors of entities and targets, the
 * selected entity and the marker image. isFree checks a pixel against the map's pixel size using
 * Terrain.TILE_SIZE. clears zeroes the size and drops every reference, so initStatics must run
 * again before the Vectors are used.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The map the units walk on: its size in tiles, the units on it, the targets they head for and
 * the unit the player has selected.
 */
public final class World {
    /** Size in tiles; big enough to hold the spawn areas Monster uses. */
    public static int width;
    public static int height;
    public static Vector entities;
    public static Vector targets;
    public static Entity selected;
    public static Image markerImage;

    static {
        initStatics();
    }

    public static void initStatics() {
        width = 36;
        height = 8;
        entities = new Vector();
        targets = new Vector();
    }

    /**
     * True when pixel x, y lies on the map.
     */
    public static boolean isFree(int x, int y) {
        // With the initial 36 x 8 tiles the map is 864 x 192 pixels, so x = 863 is on it and x =
        // 864 is not; only the bounds are tested.
        return x >= 0 && y >= 0 && x < width * Terrain.TILE_SIZE && y < height * Terrain.TILE_SIZE;
    }

    public static void clears() {
        width = 0;
        height = 0;
        entities = null;
        targets = null;
        selected = null;
        markerImage = null;
    }
}
