/*
 * Action that hides the panel it was built with when run.
 */
package unnamed;

public final class HidePanelAction implements Action {

    private Panel panel;

    HidePanelAction(Panel p) {
        panel = p;
    }

    public final void run() {
        panel.hide();
    }
}
