package unnamed;

import main.GameCanvas;

/**
 * List area between the status strip and the soft-key labels.
 */
public final class ListPanel {
    public static ListPanel instance;
    public int x;
    public int y;
    public int width;
    public int height;

    public static ListPanel getInstance() {
        if (instance == null) {
            instance = new ListPanel();
        }
        return instance;
    }

    public ListPanel() {
        instance = this;
        onResize();
    }

    /**
     * Lays the panel out again for the current screen size.
     */
    public final void onResize() {
        width = GameCanvas.width - 16;
        height = GameCanvas.height - 60;
        x = 8;
        y = 30;
    }

    public static void clears() {
        instance = null;
    }
}
