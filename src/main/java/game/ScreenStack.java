/*
 * Lazily built singleton keeping the pushed screens in a vector, with the latest one held in
 * activeScreen for direct access.
 */
package game;

import java.util.Vector;

/**
 * Screens put aside to come back to later; activeScreen is the last one pushed.
 */
public final class ScreenStack {
	private static ScreenStack instance;
	public GameScreen activeScreen;
	private Vector screens = new Vector();

	public static ScreenStack getInstance() {
		if (instance == null) {
			instance = new ScreenStack();
		}
		return instance;
	}

	/**
	 * Earlier screens stay in the vector; the new screen becomes activeScreen.
	 */
	public final void push(GameScreen screen) {
		screens.addElement(screen);
		activeScreen = screen;
	}
}
