/*
 * Action that ends the application by asking the MIDlet to be destroyed.
 */
package unnamed;

import main.GameMidlet;

public final class ExitAction implements Action {

    public ExitAction() {
    }

    public final void run() {
        GameMidlet.instance.notifyDestroyed();
    }
}
