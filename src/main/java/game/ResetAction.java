/*
 * An Action whose perform call resets the controller held in Controller.current.
 */
package game;

public final class ResetAction implements Action {

	/**
	 * Package-private, so only code in package game can create one.
	 */
	ResetAction() {
	}

	public final void perform() {
		Controller.current.reset();
	}
}
