package unnamed;

import main.GameCanvas;

public final class TimedAction1 implements Action {
    private ServerScreen screen;

    TimedAction1(ServerScreen screen) {
        this.screen = screen;
    }

    /**
     * Selects option 1 for the current instance and stamps lastTime before refreshing.
     */
    public final void run() {
        GameCanvas.closeDialog();
        GameManager.getInstance().select(ServerScreen.instanceId, 1);
        screen.lastTime = System.currentTimeMillis();
        ServerScreen.refresh(ServerScreen.instanceId);
    }
}
