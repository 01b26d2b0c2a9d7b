/*
 * Lazy singleton. Each send builds a fresh ByteMessage of command 15 or 16 into the shared field,
 * writes its body and flushes it through GameClient.
 */
package game;

import java.io.IOException;

/**
 * Sends the player's choices in the city: a named place or chat target by name, or a numbered
 * command with its argument (-1 for none).
 */
public final class CommandRouter {
	static final byte CMD_OPEN = 15;
	static final byte CMD_COMMAND = 16;

	private static CommandRouter instance;
	private ByteMessage message;

	public static CommandRouter getInstance() {
		if (instance == null) {
			instance = new CommandRouter();
		}
		return instance;
	}

	private void flush() {
		GameClient.getInstance().send(message);
		// Closed right after sending; the next send builds a new message.
		message.close();
	}

	public final void send(String name) {
		message = new ByteMessage(CMD_OPEN);
		try {
			message.getOutput().writeUTF(name);
		} catch (IOException e) {
		}
		flush();
	}

	public final void send(int command, int arg) {
		message = new ByteMessage(CMD_COMMAND);
		try {
			message.getOutput().writeByte(command);
			message.getOutput().writeInt(arg);
		} catch (IOException e) {
		}
		flush();
	}

	/**
	 * Drops the singleton, so the next getInstance makes a new one.
	 */
	public static void clears() {
		instance = null;
	}
}
