package app.main;

import game.Action;

public final class CloseOkAction implements Action {
    CloseOkAction() {}

    /**
     * Clears only the dialog reference; messageDialog.waiting keeps its value.
     */
    public final void perform() {
        GameCanvas.dialog = null;
    }
}
