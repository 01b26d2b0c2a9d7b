/*
 * Command that calls confirmExit on the city map screen it was built with.
 */
package game;

/**
 * "Thoát" entry of the city map menu: asks before quitting.
 */
public final class ExitMenuAction implements Action {
	private CityMapScreen map;

	ExitMenuAction(CityMapScreen map) {
		this.map = map;
	}

	public final void perform() {
		this.map.confirmExit();
	}
}
