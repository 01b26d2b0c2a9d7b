/*
 * Action that asks the platform to open the stored URL and then ends the MIDlet.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameMidlet;

public final class OpenUrlAction implements Action {
    private final String url;

    OpenUrlAction(String content) {
        url = content;
    }

    public final void run() {
        try {
            GameMidlet.instance.platformRequest(url);
            // Reached only when platformRequest did not throw; a ConnectionNotFoundException skips
            // the exit and is ignored.
            GameMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
        }
    }
}
