package unnamed;

import main.GameCanvas;

/**
 * Status strip along the top of the screen.
 */
public final class HudPanel {
    public static HudPanel instance;
    public int x;
    public int y;
    public int width;
    public int height;

    public static HudPanel getInstance() {
        if (instance == null) {
            instance = new HudPanel();
        }
        return instance;
    }

    public HudPanel() {
        instance = this;
        onResize();
    }

    /**
     * Lays the panel out again for the current screen size.
     */
    public final void onResize() {
        width = GameCanvas.width;
        height = 22;
        x = 0;
        y = 0;
    }

    public static void clears() {
        instance = null;
    }
}
