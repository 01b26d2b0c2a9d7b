/*
 * Holds the camera state as statics. refresh sets the limits and places the view, clamp moves it
 * each frame, and follow aims the target at the player. The shared instance is only a holder for
 * the instance methods.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * The camera over the map. offsetX, offsetY is the top-left corner of the view in map pixels:
 * the canvas and the screens translate by it and cull against it. camX, camY is where the camera
 * heads, and clamp moves the view a quarter of the way there each frame, kept within 0 and
 * maxCamX, maxCamY. While centered and not locked, the target follows the player.
 */
public final class Viewport {

	private static Viewport instance;
	public static int offsetX;
	public static int offsetY;
	public static int camX;
	public static int camY;
	public static int maxCamX;
	public static int maxCamY;
	public static boolean centered = true;
	// Set while a scene such as the bus ride moves the view itself.
	public static boolean locked;

	public static Viewport getInstance() {
		if (instance == null) {
			instance = new Viewport();
		}

		return instance;
	}

	/**
	 * Recomputes the limits from the scene's map size (in pixels) after the screen or the map
	 * changed, and puts the view straight onto its target. Without a scene there is nothing to fit.
	 */
	public static void refresh(MapScene scene) {
		if (scene == null) {
			return;
		}

		// When the map is smaller than the screen these limits are negative. clamp tests the
		// maximum before 0, so the result is then 0.
		maxCamX = scene.mapWidth - GameCanvas.screenWidth;
		maxCamY = scene.mapHeight - GameCanvas.screenHeight;
		getInstance().follow();
		// The offset copies the target before clamp limits it. clamp then moves it a quarter of
		// the way to the limited target, so near a map edge the view still glides the rest of the
		// way. While locked, the offset jumps to whatever camX and camY the scene set.
		offsetX = camX;
		offsetY = camY;
		getInstance().clamp();
	}

	private void follow() {
		if (centered && !locked && GameMidlet.player != null) {
			// The target puts the player at the screen centre; clamp then keeps it inside the map.
			camX = GameMidlet.player.x - GameCanvas.centerX;
			camY = GameMidlet.player.y - GameCanvas.centerY;
		}
	}

	/**
	 * For example, offset 0 and target 100 move 25 px this frame, then 18, and so on; a gap under
	 * 4 px moves 1 px.
	 */
	public final void clamp() {
		// A locked view is left entirely to the scene: no following, no limits and no easing.
		if (locked) {
			return;
		}

		follow();
		// A map smaller than the screen keeps the view at 0.
		if (camX > maxCamX) {
			camX = maxCamX;
		}

		if (camX < 0) {
			camX = 0;
		}

		if (camY > maxCamY) {
			camY = maxCamY;
		}

		if (camY < 0) {
			camY = 0;
		}

		offsetX += step(camX - offsetX);
		offsetY += step(camY - offsetY);
	}

	private static int step(int gap) {
		int move = gap / 4;
		// Integer division truncates toward zero, so a gap of -3 to 3 gives 0. Forcing 1 or -1
		// lets the offset reach the target exactly instead of stopping short.
		if (move == 0 && gap != 0) {
			move = gap > 0 ? 1 : -1;
		}

		return move;
	}

	public static void clears() {
		instance = null;
		offsetX = 0;
		offsetY = 0;
		camX = 0;
		camY = 0;
		maxCamX = 0;
		maxCamY = 0;
		// The flags go back to following the player and not locked, as at start.
		centered = true;
		locked = false;
	}
}
