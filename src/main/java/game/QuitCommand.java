package game;

import app.main.GameCanvas;

public final class QuitCommand implements Action {
    private ShopScreen menu;

    QuitCommand(ShopScreen menu) {
        this.menu = menu;
    }

    /**
     * Back steps out one level: it closes the dialog first, then clears the selection, and leaves
     * the shop only when nothing is selected.
     */
    public final void execute() {
        if (ShopScreen.dialogOpen) {
            ShopScreen.dialogOpen = false;
        } else if (ShopScreen.selectedIndex == -1) {
            GameCanvas.scroller.active = false;
            ShopScreen.releaseShop((ShopItem) null);
            ShopScreen.releaseSlots(this.menu, null);
            this.menu.compactMode = false;
            ShopScreen.background.show();
        } else {
            GameCanvas.clearPressedKeys();
            ShopScreen.selectedIndex = -1;
        }
    }
}
