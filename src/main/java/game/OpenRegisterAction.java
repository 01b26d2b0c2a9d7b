/*
 * Action that shows the registration screen singleton.
 */
package game;

/**
 * Start menu entry: opens the registration screen.
 */
public final class OpenRegisterAction implements Action {
	OpenRegisterAction() {
	}

	public final void perform() {
		RegisterScreen.getInstance().show();
	}
}
