/*
 * A deferred call: the Panel is fixed when the action is built and restored when a button runs it.
 */
package unnamed;

public final class RestorePanelAction implements Action {

    private Panel panel;

    RestorePanelAction(Panel p) {
        panel = p;
    }

    public final void run() {
        // Calls restore on the panel given at construction.
        panel.restore();
    }
}
