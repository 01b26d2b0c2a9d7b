package unnamed;

public final class RetryAction implements Action {
    private ServerScreen screen;

    private final int mode;

    /**
     * screen1 is stored as mode and passed unchanged to ServerScreen.retry.
     */
    RetryAction(ServerScreen screen, int screen1) {
        this.screen = screen;
        mode = screen1;
    }

    public final void run() {
        ServerScreen.retry(screen, mode);
    }
}
