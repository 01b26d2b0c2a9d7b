/*
 * Action behind the OK of GameCanvas.showInfo: it shows the trial-expired notice.
 */
package unnamed;

import main.GameCanvas;

public final class InfoOkAction implements Action {
    public InfoOkAction() {
    }

    /**
     * The OK of GameCanvas.showInfo leads to the trial-expired notice.
     */
    public final void run() {
        GameCanvas.instance.showExpired();
    }
}
