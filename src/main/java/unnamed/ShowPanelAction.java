/*
 * Action that shows the panel it was built with when run.
 */
package unnamed;

public final class ShowPanelAction implements Action {

    private Panel panel;

    ShowPanelAction(Panel p) {
        panel = p;
    }

    public final void run() {
        panel.show();
    }
}
