package app.main;

import game.Action;

public final class CloseCancelAction implements Action {
    CloseCancelAction() {}

    /**
     * Clears only the dialog reference; menuScreen.waiting keeps its value.
     */
    public final void perform() {
        GameCanvas.dialog = null;
    }
}
