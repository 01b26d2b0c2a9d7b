package unnamed;

public final class SaveGameAction implements Action {

    SaveGameAction() {
    }

    public final void run() {
        // Delegates to the GameState singleton and keeps no state of its own.
        GameState.getInstance().save();
    }
}
