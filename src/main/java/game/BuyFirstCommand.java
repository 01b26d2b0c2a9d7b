/*
 * Action that buys an item with the first currency. It closes the dialog, then compares money[0]
 * with prices[0] before sending the request with type 1.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

public final class BuyFirstCommand implements Action {
    private final MenuItem item;

    BuyFirstCommand(MenuItem item) {
        this.item = item;
    }

    public final void perform() {
        GameCanvas.clearDialog();
        if (GameMidlet.player.money[0] < item.prices[0]) {
            GameCanvas.showInfo("Bạn không đủ tiền");
        } else {
            ServerRequestSender.getInstance().sendShortByte(item.id, 1);
        }
    }
}
