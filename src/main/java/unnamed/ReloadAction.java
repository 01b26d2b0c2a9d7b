/*
 * Action that reloads the panel it was built with when run.
 */
package unnamed;

public final class ReloadAction implements Action {

    private Panel panel;

    ReloadAction(Panel p) {
        panel = p;
    }

    public final void run() {
        panel.reload();
    }
}
