/*
 * Sends the player's choice of an option for an entry as a SELECT packet through the
 * ConnectionManager queue.
 */
package unnamed;

import java.io.IOException;

/**
 * Lazy singleton that sends the player's choice of an option for an entry.
 */
public final class GameManager {
	/**
	 * Holds the ConnectionManager instance that is current when this object is made.
	 */
	private ConnectionManager connection = ConnectionManager.getInstance();
	private Packet packet;
	private static GameManager instance;

	static {
		Static.regClass(78);
		initStatics();
	}

	public static GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}

	public final void select(int id, int option) {
		packet = new Packet(Commands.SELECT);
		try {
			// writeByte keeps only the low 8 bits of each value.
			packet.getOutput().writeByte(id);
			packet.getOutput().writeByte(option);
		} catch (IOException e) {
		}
		// queue drops the packet when no connection is open or being opened.
		connection.queue(packet);
		packet.dispose();
	}

	public static void initStatics() {
	}

	public static void clears() {
		instance = null;
	}
}
