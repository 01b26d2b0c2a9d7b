/*
 * Lazily created single instance made by the first getInstance call; onResize does nothing.
 */
package unnamed;

/**
 * Tabbed box inset by the chat margins, tab strip on top.
 */
public final class TabPanel {
    public static TabPanel instance;

    public static TabPanel getInstance() {
        if (instance == null) {
            instance = new TabPanel();
        }
        return instance;
    }

    public final void onResize() {
    }
}
