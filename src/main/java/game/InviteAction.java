package game;

public final class InviteAction implements Action {
	private final Actor actor;

	InviteAction(Actor actor) {
		this.actor = actor;
	}

	public final void perform() {
		// Sends the actor's index as the argument, for the room and table the player sits at.
		SessionSender.getInstance().sendCommand(Seat.room, Seat.table, this.actor.index);
	}
}
