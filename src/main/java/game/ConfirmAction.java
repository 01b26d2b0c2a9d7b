/*
 * Action that passes its stored MenuScreen to the static MenuScreen.confirm when performed.
 */
package game;

public final class ConfirmAction implements Action {
	private MenuScreen owner;

	ConfirmAction(MenuScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		MenuScreen.confirm(this.owner);
	}
}
