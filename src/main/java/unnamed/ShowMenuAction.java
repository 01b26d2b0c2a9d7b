package unnamed;

public final class ShowMenuAction implements Action {

    ShowMenuAction() {
    }

    public final void run() {
        // Delegates to the GameState singleton and keeps no state of its own.
        GameState.getInstance().showMenu();
    }
}
