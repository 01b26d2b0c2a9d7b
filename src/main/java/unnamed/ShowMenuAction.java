package unnamed;

public final class ShowMenuAction implements Action {

    ShowMenuAction() {
    }

    public final void run() {
        // Delegates to the SettingsScreen singleton and keeps no state of its own.
        SettingsScreen.getInstance().showMenu();
    }
}
