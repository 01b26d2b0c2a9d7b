/*
 * Action that prepares MainApp and then opens it on the actor it was built with.
 */
package game;

public final class OpenActorAction implements Action {
	private final Actor actor;

	OpenActorAction(Actor actor) {
		this.actor = actor;
	}

	/**
	 * MainApp.prepare runs before opening, as Rope.start does before trigger.
	 */
	public final void perform() {
		MainApp.prepare();
		MainApp.openActor(this.actor);
	}
}
