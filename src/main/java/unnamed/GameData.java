/*
 * Holds the game session singleton; reset empties the world's entity and target lists, the
 * TargetManager targets and the selection, and sets the room and table codes back to 0.
 */
package unnamed;

/**
 * The data of the game session the server fills in: the units and targets on the map, the
 * selected unit and the room codes. reset drops them when the session ends.
 */
public class GameData {
	public static GameData instance;

	static {
		Static.regClass(79);
		initStatics();
	}

	public static void initStatics() {
		instance = new GameData();
	}

	public final void reset() {
		World.entities.removeAllElements();
		World.targets.removeAllElements();
		World.selected = null;
		TargetManager.targets.removeAllElements();
		// With both codes 0, GameScreen.show would head the screen with room 1, table 1.
		Commands.requestType = 0;
		Commands.requestSub = 0;
	}

	public static void clears() {
		instance = null;
	}
}
