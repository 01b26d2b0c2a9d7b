/*
 * Close action for the world-view box: hides it and does nothing else.
 */
package unnamed;

import main.GameCanvas;

public final class BackMenu implements Action {
    BackMenu() {
    }

    /**
     * The close button of DialogBox.show: hides the box and goes back to the screen below.
     */
    public final void run() {
        GameCanvas.worldView.hide();
    }
}
