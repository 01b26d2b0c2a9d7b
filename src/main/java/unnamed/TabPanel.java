package unnamed;

import main.GameCanvas;

/**
 * Tabbed box inset by the chat margins, tab strip on top.
 */
public final class TabPanel {
    public static TabPanel instance;
    public int x;
    public int y;
    public int width;
    public int height;

    public static TabPanel getInstance() {
        if (instance == null) {
            instance = new TabPanel();
        }
        return instance;
    }

    public TabPanel() {
        instance = this;
        onResize();
    }

    /**
     * Lays the panel out again for the current screen size.
     */
    public final void onResize() {
        width = GameCanvas.width - (ChatTabs.marginX << 1);
        height = GameCanvas.height - (ChatTabs.marginY << 1);
        x = ChatTabs.marginX;
        y = ChatTabs.marginY;
    }

    public static void clears() {
        instance = null;
    }
}
