package app.main;

import game.Action;

public final class CloseOkAction implements Action {
    CloseOkAction() {}

    /**
     * Clears only the dialog reference; menuScreen.waiting keeps its value.
     */
    public final void perform() {
        GameCanvas.dialog = null;
    }
}
