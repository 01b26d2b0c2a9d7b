/*
 * Lazily made, shared holder for the information box; onResize does nothing.
 */
package unnamed;

/**
 * Information box just above the soft-key labels.
 */
public final class InfoPanel {
    public static InfoPanel instance;

    public static InfoPanel getInstance() {
        if (instance == null) {
            instance = new InfoPanel();
        }
        return instance;
    }

    public final void onResize() {
    }
}
