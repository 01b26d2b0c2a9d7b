package unnamed;

public final class ForwardAction implements Action {
    private TableListScreen screen;

    ForwardAction(TableListScreen screen) {
        this.screen = screen;
    }

    /**
     * Delegates to static TableListScreen.forward with the screen captured at construction.
     */
    public final void run() {
        TableListScreen.forward(screen);
    }
}
