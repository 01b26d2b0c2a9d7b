/*
 * Holds a static top-left view corner, computed in one step with no easing, for drawing effects
 * over the map.
 */
package unnamed;

import main.GameCanvas;

/**
 * Top-left corner of the visible part of the map, in map pixels; the canvas paints effects
 * translated by -x, -y.
 */
public final class Camera {
    public static int x;
    public static int y;

    /**
     * Centres the view on focus, kept inside the map; a map smaller than the screen stays at 0.
     */
    public static void reset(Point focus) {
        // A null focus leaves the previous position unchanged.
        if (focus == null) {
            return;
        }
        // The limit is the map width in pixels minus the screen width. For example, 40 tiles (960
        // px) on a 240 px screen gives 720, and a focus at x 100 with centerX 120 gives -20,
        // clamped to 0.
        x = clamp(focus.x - GameCanvas.centerX, World.width * Terrain.TILE_SIZE - GameCanvas.width);
        y = clamp(focus.y - GameCanvas.centerY, World.height * Terrain.TILE_SIZE - GameCanvas.height);
    }

    private static int clamp(int value, int max) {
        // The maximum is tested first, so a negative limit still ends at 0.
        if (value > max) {
            value = max;
        }
        if (value < 0) {
            value = 0;
        }
        return value;
    }
}
