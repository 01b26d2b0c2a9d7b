package game;

public final class OpenSceneAction implements Action {
	private final Actor scene;

	OpenSceneAction(Actor scene) {
		this.scene = scene;
	}

	/**
	 * MainApp.prepare runs before opening, as Rope.start does before trigger.
	 */
	public final void perform() {
		MainApp.prepare();
		MainApp.openActor(this.scene);
	}
}
