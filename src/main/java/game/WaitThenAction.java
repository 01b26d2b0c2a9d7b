/*
 * Calls SettingsScreen save with 50 before running the wrapped action, which must be non-null.
 */
package game;

public final class WaitThenAction implements Action {

	private final Action next;

	WaitThenAction(Action next) {
		this.next = next;
	}

	public final void perform() {
		SettingsScreen.getInstance().save(50);
		next.perform();
	}
}
