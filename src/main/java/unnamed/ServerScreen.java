package unnamed;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The list of game servers (GameMidlet.serverNames); instanceId is the server picked, lastTime
 * the time of the last choice made on it, and flag a choice the player set for it.
 */
public final class ServerScreen extends Screen {
    public static ServerScreen instance;
    public static int instanceId;
    public long lastTime;
    public int mode;
    public byte flag;

    public ServerScreen() {
        instance = this;
        for (int i = 0; i < GameMidlet.serverNames.length; i++) {
            items.addElement(GameMidlet.serverNames[i]);
        }
        setSelected(instanceId);
    }

    /**
     * Connects to the selected server, as the connect commands do.
     */
    public static void forward(ServerScreen screen) {
        if (screen.selectedIndex < 0) {
            return;
        }
        instanceId = screen.selectedIndex;
        Panel.getInstance().serverIndex = instanceId;
        screen.lastTime = System.currentTimeMillis();
        GameCanvas.showLoading("\u0110ang k\u1ebft n\u1ed1i...");
        GameCanvas.connect();
    }

    public static void retry(ServerScreen screen, int mode) {
        GameCanvas.closeDialog();
        screen.mode = mode;
        forward(screen);
    }

    public static void setFlag(ServerScreen screen, byte flag) {
        screen.flag = flag;
    }

    public static void shutdown() {
        GameMidlet.exit();
    }

    /**
     * Makes server id the picked one and selects it on the screen.
     */
    public static void refresh(int id) {
        instanceId = id;
        if (instance != null) {
            instance.setSelected(id);
        }
    }

    /**
     * Drops the selection and the last choice, then tells the player to pick again.
     */
    public final void resetAndNotify() {
        setSelected(-1);
        lastTime = 0L;
        mode = 0;
        flag = 0;
        GameCanvas.showMessage("Xin ch\u1ecdn l\u1ea1i m\u00e1y ch\u1ee7.");
    }

    public static void clears() {
        instance = null;
        instanceId = 0;
    }
}
