/*
 * Action that sets GameScreen.nextTime two steps after the splash cursor; for example cursor 5
 * gives 7, which wraps to 1.
 */
package unnamed;

import main.GameCanvas;

public final class NextTimeAction implements Action {

    NextTimeAction() {
    }

    public final void run() {
        GameScreen.nextTime = GameCanvas.splash.cursor + 2;
        // wrap around after 6
        if (GameScreen.nextTime > 6) {
            GameScreen.nextTime -= 6;
        }
    }
}
