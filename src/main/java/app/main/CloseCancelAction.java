package app.main;

import game.Action;

public final class CloseCancelAction implements Action {
    CloseCancelAction() {}

    /**
     * Clears only the dialog reference; messageDialog.waiting keeps its value.
     */
    public final void perform() {
        GameCanvas.dialog = null;
    }
}
