/*
 * Action that closes the dialog, drops the message handler's current user and clears the panel.
 */
package unnamed;

import main.GameCanvas;

public final class ResetAction implements Action {
    ResetAction() {
    }

    public final void run() {
        GameCanvas.closeDialog();
        MessageHandler.getInstance().currentUser = null;
        Panel.getInstance().clear();
    }
}
