package unnamed;

import main.GameCanvas;

public final class ReturnToMenuAction implements Action {
    ReturnToMenuAction() {
    }

    public final void run() {
        // Sends action 1 before switching the canvas to the about screen.
        NetworkSender.getInstance().sendAction(1);
        GameCanvas.showAbout();
    }
}
