/*
 * Lazily made, shared holder for the status strip; onResize does nothing.
 */
package unnamed;

/**
 * Status strip along the top of the screen.
 */
public final class HudPanel {
    public static HudPanel instance;

    public static HudPanel getInstance() {
        if (instance == null) {
            instance = new HudPanel();
        }
        return instance;
    }

    public final void onResize() {
    }
}
