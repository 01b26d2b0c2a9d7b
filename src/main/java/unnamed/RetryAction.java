/*
 * Action that passes its screen and the mode fixed at construction to the static
 * TableListScreen.retry.
 */
package unnamed;

public final class RetryAction implements Action {
    private TableListScreen screen;

    private final int mode;

    RetryAction(TableListScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    public final void run() {
        TableListScreen.retry(screen, mode);
    }
}
