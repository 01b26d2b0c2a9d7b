package unnamed;

import main.GameCanvas;

public final class ReturnToMenuAction implements Action {
    ReturnToMenuAction() {
    }

    public final void run() {
        // Shows the about screen before sending action 1, whose answer closes it.
        GameCanvas.showAbout();
        NetworkSender.getInstance().sendAction(1);
    }
}
