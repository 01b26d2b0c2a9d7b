package unnamed;

public final class SaveGameAction implements Action {

    SaveGameAction() {
    }

    public final void run() {
        // Delegates to the SettingsScreen singleton and keeps no state of its own.
        SettingsScreen.getInstance().save();
    }
}
