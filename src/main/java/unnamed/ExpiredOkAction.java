/*
 * Action behind the OK of the trial-expired notice: it opens the dialog box of
 * GameCanvas.worldView for the registration code and makes it the overlay so it is drawn and takes
 * input.
 */
package unnamed;

import main.GameCanvas;

public final class ExpiredOkAction implements Action {
    private GameCanvas canvas;

    public ExpiredOkAction(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Asks for the registration code in the dialog box; RegisterCodeAction checks it.
     */
    public final void run() {
        GameCanvas.worldView.show("Nh\u1eadp m\u00e3 \u0111\u0103ng k\u00fd", new RegisterCodeAction(), 1);
        // Without setting overlay the box would be filled in but not shown on top.
        GameCanvas.overlay = GameCanvas.worldView;
    }
}
