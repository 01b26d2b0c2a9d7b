/*
 * Closes the owner view's session and clears the reference, so the view no longer holds it.
 */
package game;

public final class SessionCloseAction implements Action {

	private TabView owner;

	SessionCloseAction(TabView owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.session.close();
		owner.session = null;
	}

}
