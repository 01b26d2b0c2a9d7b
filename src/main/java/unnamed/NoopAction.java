/*
 * Action that only closes the current dialog when run.
 */
package unnamed;

import main.GameCanvas;

public final class NoopAction implements Action {
    NoopAction() {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
