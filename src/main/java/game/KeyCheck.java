/*
 * Offers one static step method whose body is empty, so calling it has no effect.
 */
package game;

/**
 * A stage of the canvas's key derivation; the derivation and the comparison stay in
 * GameCanvas.checkLicense.
 */
public final class KeyCheck {
	public static void step() {
	}
}
