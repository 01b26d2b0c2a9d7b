/*
 * Action that hides the world-view box and also closes the open dialog.
 */
package unnamed;

import main.GameCanvas;

public final class CloseMenu implements Action {
    CloseMenu() {
    }

    /**
     * The close button of DialogBox.showInfo: hides the box and closes any dialog with it.
     */
    public final void run() {
        GameCanvas.worldView.hide();
        GameCanvas.closeDialog();
    }
}
