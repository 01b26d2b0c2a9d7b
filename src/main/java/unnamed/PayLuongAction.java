/*
 * The lượng button of the table service dialog that PlaceAction builds; screen is the
 * TableListScreen whose lastTime it stamps.
 */
package unnamed;

import main.GameCanvas;

public final class PayLuongAction implements Action {
    private TableListScreen screen;

    PayLuongAction(TableListScreen screen) {
        this.screen = screen;
    }

    /**
     * Selects option 2, pay in lượng, for the picked table and stamps lastTime before refreshing.
     */
    public final void run() {
        GameCanvas.closeDialog();
        // The table index comes from the static field when the button runs, not from when it was
        // built.
        GameManager.getInstance().select(TableListScreen.tableIndex, 2);
        screen.lastTime = System.currentTimeMillis();
        TableListScreen.refresh(TableListScreen.tableIndex);
    }
}
