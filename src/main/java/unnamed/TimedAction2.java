package unnamed;

import main.GameCanvas;

public final class TimedAction2 implements Action {
    private ServerScreen screen;

    TimedAction2(ServerScreen screen) {
        this.screen = screen;
    }

    /**
     * Selects option 2 for the current instance and stamps lastTime before refreshing.
     */
    public final void run() {
        GameCanvas.closeDialog();
        GameManager.getInstance().select(ServerScreen.instanceId, 2);
        screen.lastTime = System.currentTimeMillis();
        ServerScreen.refresh(ServerScreen.instanceId);
    }
}
