package unnamed;

/**
 * GameState under the name the settings' done action saves it by.
 */
public final class SaveManager extends GameState {
	private SaveManager() {
	}
}
