package game;

public final class InviteAction implements Action {
	private final Actor scene;

	InviteAction(Actor scene) {
		this.scene = scene;
	}

	public final void perform() {
		// Sends the actor's index as the command argument to the configured short code.
		SmsSender.getInstance().sendCommand(SmsCodes.shortCode, SmsCodes.keyword, this.scene.index);
	}
}
