/*
 * Action that closes the dialog and then calls resetAndNotify on the TableListScreen given at
 * construction.
 */
package unnamed;

import main.GameCanvas;

public final class ResetWithNotifyAction implements Action {
    private TableListScreen screen;

    ResetWithNotifyAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GameCanvas.closeDialog();
        screen.resetAndNotify();
    }
}
