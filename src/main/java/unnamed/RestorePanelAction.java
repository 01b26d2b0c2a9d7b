package unnamed;

public final class HealAction implements Action {

    private Panel panel;

    HealAction(Panel p) {
        panel = p;
    }

    public final void run() {
        // Calls heal on the panel given at construction.
        panel.heal();
    }
}
