/*
 * Action that closes the panel and returns it to its start state: cursor at startCursor, no
 * scroll, only the top part showing, and scrollY at the top part's height.
 */
package unnamed;

public final class ResetPanelAction implements Action {

    private Panel panel;

    ResetPanelAction(Panel p) {
        panel = p;
    }

    public final void run() {
        Panel.setOpen(panel, false);
        panel.cursor = panel.startCursor;
        panel.scroll = 0;
        panel.topPanel.visible = true;
        panel.bottomPanel.visible = false;
        panel.scrollY = panel.topPanel.height;
    }
}
