/*
 * Opens the info URL through the platform and then ends the MIDlet. If the platform cannot handle
 * the request, the error is printed and the app keeps running.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameCanvas;
import main.GameMidlet;

public final class ExitCommand implements Action {
    ExitCommand() {
    }

    @Override
    public final void run() {
        try {
            GameMidlet.instance.platformRequest(GameCanvas.getInfoUrl());
            GameMidlet.instance.notifyDestroyed();
        }
        catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
