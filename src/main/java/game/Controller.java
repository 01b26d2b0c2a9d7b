/*
 * Holds one static current controller whose reset others can call.
 */
package game;

/**
 * The controller whose state ResetAction resets; set by whichever controller is in charge.
 */
public abstract class Controller {
	public static Controller current;

	public abstract void reset();
}
