/*
 * Deletes one character from the chat box input, and deactivates the box once the input becomes
 * empty.
 */
package game;

public final class ClearInputAction implements Action {

	private PlayerChatBox owner;

	ClearInputAction(PlayerChatBox owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.input.backspace();

		if (owner.input.getText().equals("")) {
			owner.active = false;
		}

	}
}
