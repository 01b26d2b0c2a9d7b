/*
 * Action that sets GameCanvas.overlay to null.
 */
package unnamed;

import main.GameCanvas;

public final class CloseAction implements Action {
    CloseAction() {
    }

    /**
     * Takes the popup (the match results) off the screen.
     */
    public final void run() {
        GameCanvas.overlay = null;
    }
}
