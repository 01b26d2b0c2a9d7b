/*
 * Action that only calls the static TableListScreen.shutdown when run.
 */
package unnamed;

public final class ShutdownAction implements Action {
    ShutdownAction(TableListScreen mainForm) {
    }

    public final void run() {
        TableListScreen.shutdown();
    }
}
