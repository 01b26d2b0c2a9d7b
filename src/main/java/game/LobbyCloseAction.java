/*
 * A button action that closes the lobby screen it was created with.
 */
package game;

public final class LobbyCloseAction implements Action {

	private LobbyScreen target;

	LobbyCloseAction(LobbyScreen target) {
		this.target = target;
	}

	public final void perform() {
		target.close();
	}

}
