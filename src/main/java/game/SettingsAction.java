/*
 * Action that only shows the SettingsScreen instance.
 */
package game;

/**
 * "Cài đặt" menu entry: opens the settings over the current screen, which Xong returns to.
 */
public final class SettingsAction implements Action {
	SettingsAction() {
	}

	public final void perform() {
		SettingsScreen.getInstance().show();
	}
}
