/*
 * Every request method builds a new Packet in the packet field, writes its fields and passes it
 * through queue. The thread started once by start takes the queued packets from the connection and
 * writes them. packet holds the request only between its creation and queue.
 */
package unnamed;

import java.io.IOException;

/**
 * Lazy singleton that builds the requests the game's actions send, and whose thread, begun by
 * start, writes the queued packets of ConnectionManager to the socket in order. From start on it
 * also takes the lines typed in the chat box.
 */
public final class NetworkSender implements Runnable, ChatHandler {
	/**
	 * Fetched once, when the singleton is created.
	 */
	private ConnectionManager connection = ConnectionManager.getInstance();
	private Packet packet;
	private Thread thread;
	private static NetworkSender instance;

	static {
		Static.regClass(77);
		initStatics();
	}

	public static NetworkSender getInstance() {
		if (instance == null) {
			instance = new NetworkSender();
		}
		return instance;
	}

	/**
	 * Opens the session on the connection being made, and starts the writer thread the first
	 * time; the thread then serves every later connection too.
	 */
	public final synchronized void start() {
		// The thread is created only once. Later starts only queue a fresh START on the new
		// connection.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		packet = new Packet(Commands.START);
		queue();
		// From here on, chat lines arrive in send(String).
		ChatLine.getInstance().handler = this;
	}

	/**
	 * A line typed in the chat box.
	 */
	public final void send(String text) {
		packet = new Packet(Commands.CHAT);
		try {
			// A failed write is ignored, and the packet is still queued with whatever was written.
			packet.getOutput().writeUTF(text);
		} catch (IOException e) {
		}
		queue();
	}

	public final void run() {
		// Keeps asking the connection for the next packet, with 100 passed as the wait, and writes
		// any packet it gets.
		while (thread != null) {
			Packet next = connection.next(100L);
			if (next != null) {
				connection.write(next);
			}
		}
	}

	private void queue() {
		connection.queue(packet);
		// Disposed right after queueing. Per Packet.dispose, the written bytes stay readable
		// through toBytes.
		packet.dispose();
	}

	/**
	 * A service request; text may be null, which goes out as an empty string.
	 */
	public final void send(byte kind, String text) {
		packet = new Packet(Commands.SERVICE);
		try {
			packet.getOutput().writeByte(kind);
			packet.getOutput().writeUTF(text == null ? "" : text);
		} catch (IOException e) {
		}
		queue();
	}

	public final void sendRequest(byte kind, String text) {
		packet = new Packet(Commands.REQUEST);
		try {
			packet.getOutput().writeByte(kind);
			packet.getOutput().writeUTF(text == null ? "" : text);
		} catch (IOException e) {
		}
		queue();
	}

	public final void sendAction(int action) {
		packet = new Packet(Commands.ACTION);
		try {
			packet.getOutput().writeByte(action);
		} catch (IOException e) {
		}
		queue();
	}

	public final void requestInfo(byte type) {
		// Delegates to ServerMessenger and builds no packet here.
		ServerMessenger.getInstance().requestInfo(type);
	}

	/**
	 * A text for the room and table named by type and subType, such as the table password.
	 */
	public final void sendCommand(byte type, byte subType, String text) {
		packet = new Packet(Commands.TABLE_TEXT);
		try {
			packet.getOutput().writeByte(type);
			packet.getOutput().writeByte(subType);
			// Unlike the service and request methods, this writes text as given, with no
			// substitution for null.
			packet.getOutput().writeUTF(text);
		} catch (IOException e) {
		}
		queue();
	}

	/**
	 * A value for the room and table named by type and subType, such as the player to invite.
	 */
	public final void sendCommand(byte type, byte subType, int value) {
		packet = new Packet(Commands.TABLE_VALUE);
		try {
			packet.getOutput().writeByte(type);
			packet.getOutput().writeByte(subType);
			packet.getOutput().writeInt(value);
		} catch (IOException e) {
		}
		queue();
	}

	/**
	 * Tells the server the text of the registration SMS that was sent, and its number.
	 */
	public final void sendSms(String text, String number) {
		packet = new Packet(Commands.SMS_SENT);
		try {
			packet.getOutput().writeUTF(text);
			packet.getOutput().writeUTF(number);
		} catch (IOException e) {
		}
		queue();
	}

	public static void initStatics() {
	}

	public static void clears() {
		instance = null;
	}
}
