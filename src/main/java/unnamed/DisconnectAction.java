package unnamed;

import main.GameCanvas;
import main.GameMidlet;

public final class DisconnectAction implements Action {
    DisconnectAction() {
    }

    /**
     * Clears the user and closes the connection before resetting the menu, messages, game data and
     * images.
     */
    public final void run() {
        GameCanvas.closeDialog();
        GameMidlet.state = 8;
        Session.getInstance().currentUser = null;
        ConnectionManager.getInstance().close();
        Panel.getInstance().clear();
        GameCanvas.menu.visible = false;
        GameCanvas.messages.removeAllElements();
        GameData.instance.reset();
        ImageCache.clear();
    }
}
