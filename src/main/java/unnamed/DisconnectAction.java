/*
 * Tears down the session when run: closes the dialog, clears the current user, closes the
 * connection, and clears the panel, drawables, game data and cached images.
 */
package unnamed;

import main.GameCanvas;
import main.GameMidlet;

public final class DisconnectAction implements Action {
    DisconnectAction() {
    }

    public final void run() {
        GameCanvas.closeDialog();
        GameMidlet.slotCount = 8;
        MessageHandler.getInstance().currentUser = null;
        ConnectionManager.getInstance().close();
        Panel.getInstance().clear();
        GameCanvas.splash.showing = false;
        GameCanvas.drawables.removeAllElements();
        GameData.instance.reset();
        ImageCache.clear();
    }
}
