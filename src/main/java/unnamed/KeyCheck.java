/*
 * A step of the registration key derivation that holds no state and does nothing when run.
 */
package unnamed;

/**
 * One step of the registration key derivation in GameCanvas.checkCode. It reads and changes
 * nothing, so the derived code and the result of the check depend only on the canvas.
 */
public final class KeyCheck {
    /**
     * Private so no instance is made; only the static run is used.
     */
    private KeyCheck() {
    }

    public static void run() {
    }
}
