package unnamed;

public final class SaveGameAction implements Action {

    SaveGameAction() {
    }

    public final void run() {
        // Delegates to the SaveManager singleton and keeps no state of its own.
        SaveManager.getInstance().save();
    }
}
