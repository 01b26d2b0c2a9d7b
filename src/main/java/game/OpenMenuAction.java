/*
 * Button action that asks its city map to open its menu.
 */
package game;

/**
 * Left command of the city map: opens its menu in the overlay.
 */
public final class OpenMenuAction implements Action {
	private CityMapScreen map;

	OpenMenuAction(CityMapScreen map) {
		this.map = map;
	}

	public final void perform() {
		this.map.openMenu();
	}
}
