/*
 * Lazily made, shared holder for the list area; onResize does nothing.
 */
package unnamed;

/**
 * List area between the status strip and the soft-key labels.
 */
public final class ListPanel {
    public static ListPanel instance;

    public static ListPanel getInstance() {
        if (instance == null) {
            instance = new ListPanel();
        }
        return instance;
    }

    public final void onResize() {
    }
}
