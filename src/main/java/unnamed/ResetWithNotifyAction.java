package unnamed;

import main.GameCanvas;

public final class ResetWithNotifyAction implements Action {
    private ServerScreen screen;

    ResetWithNotifyAction(ServerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // The dialog is closed before handing off to the captured screen.
        GameCanvas.closeDialog();
        screen.resetAndNotify();
    }
}
