/*
 * Static helpers: update clears the world's selected unit, and onUnitArrived sends command 49 with
 * two bytes.
 */
package game;

import java.io.IOException;

/**
 * Farm events: when an animal reaches its delivery point it is deselected in the world and
 * reported, so that the server can settle it.
 */
public final class EventManager {
	static final byte CMD_ARRIVED = 49;

	public static void update() {
		World.selectedUnit = null;
	}

	public static void onUnitArrived(int kind, int unitId) {
		ByteMessage message = new ByteMessage(CMD_ARRIVED);
		try {
			// Both values go out as single bytes, kind first and then the unit id.
			message.getOutput().writeByte(kind);
			message.getOutput().writeByte(unitId);
		} catch (IOException e) {
		}
		GameClient.getInstance().send(message);
		message.close();
	}
}
