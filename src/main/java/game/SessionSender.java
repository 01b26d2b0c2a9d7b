/*
 * Singleton holding one ByteMessage at a time. Each request method writes its command byte and
 * fields in a fixed order, then flush hands the message to the GameClient singleton and closes it.
 * The mode field keeps the last value sent by setMode and is reset by start. Write errors are
 * caught inside each method, and flush runs anyway.
 */
package game;

import java.io.IOException;

import app.main.GameMidlet;

/**
 * Session requests of the player. Each send builds a fresh message
 * from its command byte and payload, queues it on the connection and closes it. Strings go out
 * with writeUTF.
 */
public class SessionSender {
	// Command bytes of the requests sent from here.
	static final byte CMD_REQUEST = 1;
	static final byte CMD_REGISTER = 2;
	static final byte CMD_CREATE_CHARACTER = 3;
	static final byte CMD_ACTION = 4;
	static final byte CMD_DATA = 5;
	static final byte CMD_MODE = 10;
	static final byte CMD_TABLE_TEXT = 11;
	static final byte CMD_TABLE_VALUE = 12;
	static final byte CMD_SMS_SENT = 13;
	static final byte CMD_START = 14;

	private static SessionSender instance;
	/**
	 * Each request replaces this before sending, so two requests never share a message.
	 */
	private ByteMessage message;
	// 1 once the player chose to hide, 0 at the start of a session.
	public int mode;

	public static SessionSender getInstance() {
		if (instance == null) {
			instance = new SessionSender();
		}
		return instance;
	}

	/**
	 * Closed right after it is queued, so the message must not be used after flush.
	 */
	private void flush() {
		GameClient.getInstance().send(message);
		message.close();
	}

	/** Opens the session on a new connection: the send mode returns to 0. */
	public final void start() {
		// The mode goes back to 0 before the start message is sent.
		mode = 0;
		message = new ByteMessage(CMD_START);
		flush();
	}

	/** A request of the given kind with an optional text, sent as "" when null. */
	public final void send(byte kind, String text) {
		// Payload: the kind byte, then the UTF text.
		message = new ByteMessage(CMD_REQUEST);
		try {
			message.getOutput().writeByte(kind);
			message.getOutput().writeUTF(text == null ? "" : text);
		} catch (IOException e) {
		}
		flush();
	}

	public final void requestRegister(String username) {
		message = new ByteMessage(CMD_REGISTER);
		try {
			// Payload is only the UTF user name; no password goes out in this message.
			message.getOutput().writeUTF(username);
		} catch (IOException e) {
		}
		flush();
	}

	/** Sends the look of the local player: gender, then the ids of the items worn. */
	public final void createCharacter() {
		// Layout: a gender byte, an item-count byte, then one short id per item. For example,
		// three items give 2 + 6 = 8 bytes.
		message = new ByteMessage(CMD_CREATE_CHARACTER);
		try {
			message.getOutput().writeByte(GameMidlet.player.gender);
			message.getOutput().writeByte(GameMidlet.player.items.size());
			for (int i = 0; i < GameMidlet.player.items.size(); i++) {
				// Every element of the player's item vector must be a WornItem, or the cast fails.
				message.getOutput().writeShort(((WornItem) GameMidlet.player.items.elementAt(i)).itemId);
			}
		} catch (IOException e) {
		}
		flush();
	}

	public final void sendAction(int action) {
		message = new ByteMessage(CMD_ACTION);
		try {
			message.getOutput().writeByte(action);
		} catch (IOException e) {
		}
		flush();
	}

	/** Asks for the tune with the given id. */
	public final void requestData(byte id) {
		message = new ByteMessage(CMD_DATA);
		try {
			message.getOutput().writeByte(id);
		} catch (IOException e) {
		}
		flush();
	}

	public final void setMode(int mode) {
		// The mode is stored before the message is built, so it changes even if the send does not
		// go through.
		this.mode = mode;
		message = new ByteMessage(CMD_MODE);
		try {
			message.getOutput().writeByte(mode);
		} catch (IOException e) {
		}
		flush();
	}

	/** A text for the room and table named by first and second, such as the table password. */
	public final void sendCommand(byte first, byte second, String text) {
		message = new ByteMessage(CMD_TABLE_TEXT);
		try {
			// Payload: two bytes naming the room and table, then the UTF text.
			message.getOutput().writeByte(first);
			message.getOutput().writeByte(second);
			message.getOutput().writeUTF(text);
		} catch (IOException e) {
		}
		flush();
	}

	/** A value for the room and table named by first and second, such as a player to invite. */
	public final void sendCommand(byte first, byte second, int value) {
		// The same two bytes as the text form, followed by a 4-byte int.
		message = new ByteMessage(CMD_TABLE_VALUE);
		try {
			message.getOutput().writeByte(first);
			message.getOutput().writeByte(second);
			message.getOutput().writeInt(value);
		} catch (IOException e) {
		}
		flush();
	}

	/** Tells the server that the SMS text was sent to destination. */
	public final void send(String text, String destination) {
		// Payload: the text first, then the destination, both as UTF.
		message = new ByteMessage(CMD_SMS_SENT);
		try {
			message.getOutput().writeUTF(text);
			message.getOutput().writeUTF(destination);
		} catch (IOException e) {
		}
		flush();
	}

	public static void clears() {
		instance = null;
	}
}
