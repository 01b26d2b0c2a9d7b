package unnamed;

import main.GameCanvas;

/**
 * Information box just above the soft-key labels.
 */
public final class InfoPanel {
    public static InfoPanel instance;
    public int x;
    public int y;
    public int width;
    public int height;

    public static InfoPanel getInstance() {
        if (instance == null) {
            instance = new InfoPanel();
        }
        return instance;
    }

    public InfoPanel() {
        instance = this;
        onResize();
    }

    /**
     * Lays the panel out again for the current screen size.
     */
    public final void onResize() {
        width = GameCanvas.width - 16;
        height = 60;
        x = 8;
        y = GameCanvas.height - 26 - height;
    }

    public static void clears() {
        instance = null;
    }
}
