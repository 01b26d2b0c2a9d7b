/*
 * Action that closes the popup and then opens the board popup for the stored actor.
 */
package unnamed;

public final class ShowBoardAction implements Action {
    private final Actor actor;

    ShowBoardAction(Actor actor) {
        this.actor = actor;
    }

    public final void run() {
        Popup.close();
        Popup.showBoard(actor);
    }
}
