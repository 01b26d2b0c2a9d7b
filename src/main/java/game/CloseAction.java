/*
 * Action that calls MenuScreen.close; neither constructor keeps its argument.
 */
package game;

public final class CloseAction implements Action {
	CloseAction(MenuScreen owner) {
	}

	CloseAction() {
	}

	public final void perform() {
		MenuScreen.close();
	}
}
