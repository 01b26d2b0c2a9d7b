/*
 * Copies the map's state into the local player's destination, then calls the map's onSoftKey, in
 * that order.
 */
package game;

import app.main.GameMidlet;

/**
 * Middle command of the city map: enters the area under the selected pin.
 */
public final class ChooseItemAction implements Action {
	private CityMapScreen map;

	ChooseItemAction(CityMapScreen map) {
		this.map = map;
	}

	public final void perform() {
		GameMidlet.player.destination = this.map.state;
		this.map.onSoftKey();
	}
}
