package app.main;

import game.Action;

public final class ResetGameAction implements Action {
    ResetGameAction() {}

    /**
     * Unlike the Close actions, this also resets messageDialog.waiting through clearDialog.
     */
    public final void perform() {
        GameCanvas.clearDialog();
    }
}
