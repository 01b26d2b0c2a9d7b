package unnamed;

public final class RetryAction implements Action {
    private TableListScreen screen;

    private final int mode;

    /**
     * screen1 is stored as mode and passed unchanged to TableListScreen.retry.
     */
    RetryAction(TableListScreen screen, int screen1) {
        this.screen = screen;
        mode = screen1;
    }

    public final void run() {
        TableListScreen.retry(screen, mode);
    }
}
