/*
 * Action that hides the panel it was given when run.
 */
package unnamed;

public final class HidePanelOnConnectAction implements Action {

    private Panel panel;

    HidePanelOnConnectAction(Panel p) {
        panel = p;
    }

    /**
     * This only ever hides the panel; running it again leaves it hidden.
     */
    public final void run() {
        Panel.setVisible(panel, false);
    }
}
