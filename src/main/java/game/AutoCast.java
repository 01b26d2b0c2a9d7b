/*
 * A single instance joins GameCanvas.updatables while a cast runs. It leaves again when the area
 * screen is gone or the catch ends. cast resets the answer and the tick count and restarts the
 * rope. onResult stores the server's answer, which update waits for before it steps the rope
 * through hooked and then released. The rope is drawn in map coordinates by shifting the graphics
 * by the viewport offset and shifting it back afterwards.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * Fishing of the local player in an area: its line (Rope) is cast with a number key, and cast
 * again by itself once a catch is over while enabled is set; the settings actions switch it. The
 * line flies out and settles; the server's answer to the cast (MessageRouter.MSG_FISH: the fish caught, or
 * -1) makes it bite (hooked) and then be pulled in (released), the catch shown above the player.
 */
public final class AutoCast implements Updatable {
	public static boolean enabled;
	private static AutoCast instance;
	public final Rope rope = new Rope();
	// The server's answer to the current cast; NONE until it comes.
	static final int NONE = -2;
	int result = NONE;
	// Frames since the line settled, bit or was pulled.
	private int ticks;

	public static AutoCast getInstance() {
		if (instance == null) {
			instance = new AutoCast();
		}
		return instance;
	}

	/** Casts the local player's line (Rope.start tells the server, action 13). */
	public static void cast() {
		AutoCast fishing = getInstance();
		fishing.result = NONE;
		fishing.ticks = 0;
		fishing.rope.start(GameMidlet.player);
		// Checked so that casting again while one cast runs does not list the updater twice.
		if (!GameCanvas.updatables.contains(fishing)) {
			GameCanvas.updatables.addElement(fishing);
		}
	}

	public static void onResult(int item) {
		getInstance().result = item;
	}

	/**
	 * Runs the line while the area is shown: 20 frames after it settles with the answer in, the
	 * fish bites, and 20 frames later it is pulled in; 40 frames after that the catch is over and,
	 * while enabled, the line is cast again.
	 */
	public final void update() {
		if (!(GameCanvas.currentScreen instanceof ItemShop)) {
			GameCanvas.updatables.removeElement(this);
			return;
		}
		rope.update();
		// Nothing advances until the line has settled (state 1) and the answer is in. ticks counts
		// only from then, so the bite comes on the 20th such frame.
		if (rope.state != 1 || result == NONE || ++ticks < 20) {
			return;
		}
		if (!rope.hooked) {
			// The end follows the fishing bar while hooked: the bar is where the line lies.
			ResourceCache.getInstance().leftBound = 0;
			ResourceCache.getInstance().rightBound = rope.ropePoints[Rope.segmentCount - 1].x;
			rope.hooked = true;
			ticks = 0;
		} else if (!rope.released) {
			rope.released = true;
			// The server's answer becomes the rope's pull count as it is, -1 included.
			rope.pullCount = result;
			ticks = 0;
		} else if (ticks >= 40) {
			// The updater is removed before cast, which adds it back, so it stays listed once.
			GameCanvas.updatables.removeElement(this);
			if (enabled) {
				cast();
			}
		}
	}

	public final void paint(Graphics g) {
		g.translate(-Viewport.offsetX, -Viewport.offsetY);
		rope.paint(g);
		g.translate(Viewport.offsetX, Viewport.offsetY);
	}
}
