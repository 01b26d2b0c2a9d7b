/*
 * Back action for the shop that undoes one level per press. It closes an open buy dialog;
 * otherwise it clears a selection; otherwise it releases the preview and slots, turns alt off and
 * shows the parent screen.
 */
package game;

import app.main.GameCanvas;

public final class QuitCommand implements Action {
    private ShopScreen menu;

    QuitCommand(ShopScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        if (ShopScreen.buyDialogOpen) {
            ShopScreen.buyDialogOpen = false;
        } else if (ShopScreen.selectedIndex == -1) {
            GameCanvas.scroller.enabled = false;
            ShopScreen.releasePreview(null);
            ShopScreen.releaseSlots(this.menu, null);
            this.menu.alt = false;
            ShopScreen.parent.show();
        } else {
            GameCanvas.clearPressedKeys();
            ShopScreen.selectedIndex = -1;
        }
    }
}
