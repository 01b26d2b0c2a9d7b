package game;

/**
 * A screen with text fields. On such a screen a middle tap never falls back to the left
 * command, so taps meant for a field do not submit it.
 */
public abstract class InputScreen extends GameScreen {
}
