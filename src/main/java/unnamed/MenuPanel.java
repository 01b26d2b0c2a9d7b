/*
 * Lazy singleton for the menu above the left soft key, whose resize hook has an empty body.
 */
package unnamed;

/**
 * Menu that opens above the left soft key.
 */
public final class MenuPanel {
    public static MenuPanel instance;

    public static MenuPanel getInstance() {
        if (instance == null) {
            instance = new MenuPanel();
        }
        return instance;
    }

    public final void onResize() {
    }
}
