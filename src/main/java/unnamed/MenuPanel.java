package unnamed;

import main.GameCanvas;

/**
 * Menu that opens above the left soft key.
 */
public final class MenuPanel {
    public static MenuPanel instance;
    public int x;
    public int y;
    public int width;
    public int height;

    public static MenuPanel getInstance() {
        if (instance == null) {
            instance = new MenuPanel();
        }
        return instance;
    }

    public MenuPanel() {
        instance = this;
        onResize();
    }

    /**
     * Lays the panel out again for the current screen size.
     */
    public final void onResize() {
        width = 120;
        height = GameCanvas.height - 60 > 140 ? 140 : GameCanvas.height - 60;
        x = 2;
        y = GameCanvas.height - 26 - height;
    }

    public static void clears() {
        instance = null;
    }
}
