package unnamed;

public final class ToggleAction implements Action {

    private Panel panel;

    ToggleAction(Panel p) {
        panel = p;
    }

    /**
     * This only ever hides the panel; running it again leaves it hidden.
     */
    public final void run() {
        Panel.setVisible(panel, false);
    }
}
