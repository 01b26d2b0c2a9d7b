package unnamed;

import main.GameCanvas;

/**
 * Box in the middle of the screen, at most 220 pixels wide.
 */
public final class CenterPanel {
    public static CenterPanel instance;
    public int x;
    public int y;
    public int width;
    public int height;

    public CenterPanel() {
        instance = this;
        onResize();
    }

    /**
     * Lays the panel out again for the current screen size.
     */
    public final void onResize() {
        width = GameCanvas.width - 20 > 220 ? 220 : GameCanvas.width - 20;
        height = GameCanvas.height - 60;
        x = GameCanvas.centerX - width / 2;
        y = GameCanvas.centerY - height / 2;
    }

    public static void clears() {
        instance = null;
    }
}
