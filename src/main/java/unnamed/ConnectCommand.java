/*
 * Starts a connection if none is open, showing a loading notice, and otherwise shows the about
 * screen. In both cases it sends command 4 carrying the chosen region name.
 */
package unnamed;

import main.GameCanvas;

public final class ConnectCommand implements Action {
    private final String regionName;

    ConnectCommand(String regionName) {
        this.regionName = regionName;
    }

    @Override
    public final void run() {
        if (!ConnectionManager.getInstance().connected) {
            GameCanvas.showLoading("\u0110ang k\u1ebft n\u1ed1i...");
            GameCanvas.connect();
        } else {
            GameCanvas.showAbout();
        }
        NetworkSender.getInstance().send((byte)4, this.regionName);
    }
}
