/*
 * The same purchase flow for the other currency. money[2] is compared with prices[1], and the
 * request goes out with type 2. A short balance shows a message instead.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

public final class BuySecondCommand implements Action {
    private final MenuItem item;

    BuySecondCommand(MenuItem item) {
        this.item = item;
    }

    public final void perform() {
        GameCanvas.clearDialog();
        if (GameMidlet.player.money[2] < item.prices[1]) {
            GameCanvas.showInfo("Bạn không đủ tiền");
        } else {
            ServerRequestSender.getInstance().sendShortByte(item.id, 2);
        }
    }
}
