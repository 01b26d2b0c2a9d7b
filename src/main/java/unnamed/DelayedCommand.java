/*
 * Wraps another Action, calling SettingsScreen's delay(50) before running it.
 */
package unnamed;

public final class DelayedCommand implements Action {
	private final Action next;

	DelayedCommand(Action next) {
		this.next = next;
	}

	public final void run() {
		SettingsScreen.getInstance().delay(50);
		next.run();
	}
}
