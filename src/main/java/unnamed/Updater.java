/*
 * The only behaviour is init, which passes straight to MessageHandler.init; the constructor does
 * nothing.
 */
package unnamed;

/**
 * Start-up step of the MIDlet (Updater.init, run once after the loop has started) that brings
 * back what the last session kept: the item catalogue and the image cache. The canvas keeps one
 * instance as GameCanvas.updater.
 */
public final class Updater {
    public Updater() {
    }

    public static void init() {
        MessageHandler.init();
    }
}
