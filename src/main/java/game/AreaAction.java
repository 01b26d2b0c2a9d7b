/*
 * Each kind gets its own command object, and perform runs it against the shown MapScene and the
 * local player. PICK looks through the scene's units for one within 30 of the player. It then asks
 * a confirm whose answer is a FEED command carrying that unit, and FEED flags and selects that
 * unit.
 */
package game;

import java.util.Vector;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * Commands of an area (ItemShop over the area's map). "Menu" holds the helper features and the bus
 * back to the city; "Chọn" asks to feed the animal the player stands by (WordLists.animalQuestions),
 * and a fed animal heads for its point, where EventManager reports it.
 */
public final class AreaAction implements Action {
	static final int MENU = 0;
	static final int CITY = 1;
	static final int PICK = 2;
	static final int FEED = 3;

	private final int kind;
	private WalkingUnit unit;

	AreaAction(int kind) {
		this.kind = kind;
	}

	public final void perform() {
		MapScene area = GameCanvas.scene;
		LocalPlayer player = GameMidlet.player;
		switch (kind) {
		// The menu list has the account entry first, then the bus back to the city, and it opens
		// at entry 0.
		case MENU: {
			Vector items = new Vector();
			items.addElement(MainApp.getInstance().accountItem);
			items.addElement(new Button("Về thành phố", new AreaAction(CITY)));
			GameCanvas.overlay.show(items, 0);
			break;
		}
		case CITY:
			// The bus stops for the player and rides off; BusVehicle tells the server (action 8).
			MainApp.prepare();
			player.destination = 0;
			area.bus.start((byte) -1);
			break;
		case PICK:
			for (int i = 0; i < area.units.size(); i++) {
				WalkingUnit near = (WalkingUnit) area.units.elementAt(i);
				// The first unit found closer than 30 wins; if none is that close, nothing is
				// shown.
				if (RecordStore.distance(near.x, near.y, player.x, player.y) < 30) {
					AreaAction feed = new AreaAction(FEED);
					feed.unit = near;
					// near.kind - 50 picks the question, so kind 50 asks entry 0, 51 entry 1, and
					// so on.
					GameCanvas.showConfirm(WordLists.animalQuestions[near.kind - 50], feed);
					return;
				}
			}
			break;
		case FEED:
			GameCanvas.clearDialog();
			// unit is set only by PICK, so a FEED command must come from that confirm or unit is
			// null here.
			WalkingUnit.enabledFlags[unit.kind - 50] = true;
			unit.selected = true;
			World.selectedUnit = unit;
			break;
		}
	}
}
