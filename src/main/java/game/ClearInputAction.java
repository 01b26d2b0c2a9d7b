package game;

public final class ClearInputAction implements Action {

	private Player owner;

	ClearInputAction(Player owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.chatInput.backspace();

		if (owner.chatInput.getText().equals("")) {
			owner.chatOpen = false;
		}

	}
}
