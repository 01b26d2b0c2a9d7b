package game;

public final class InviteAction implements Action {
	private final Actor scene;

	InviteAction(Actor scene) {
		this.scene = scene;
	}

	public final void perform() {
		// Sends the actor's index as the argument, for the room and table the player sits at.
		SessionSender.getInstance().sendCommand(Seat.room, Seat.table, this.scene.index);
	}
}
