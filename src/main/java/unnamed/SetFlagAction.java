/*
 * Action that calls the static TableListScreen.setFlag with its screen and the constant value 1.
 */
package unnamed;

public final class SetFlagAction implements Action {
    private TableListScreen screen;

    SetFlagAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        TableListScreen.setFlag(screen, (byte) 1);
    }
}
