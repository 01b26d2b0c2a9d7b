/*
 * Action that opens a yes/no confirm whose answer goes to FlowerGiftConfirm; the midlet argument
 * is not kept.
 */
package game;

import app.main.GameCanvas;

public final class FlowerGiftCommand implements Action {
    FlowerGiftCommand(MainApp midlet) {
    }

    public final void perform() {
        GameCanvas.showConfirm("Bạn muốn tặng hoa rơi không ?", new FlowerGiftConfirm(this));
    }
}
