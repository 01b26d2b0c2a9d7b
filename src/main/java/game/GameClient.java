/*
 * Maintains a single socket connection to the game server and frames messages on it. connect
 * starts a ConnectTask thread, and send only queues a message on the dispatcher, which later calls
 * writeDirect to reach writeMessage. Each frame is a type byte, a two-byte big-endian length and
 * the payload. When encrypted is set, every byte is XORed with a rolling key, and reading and
 * writing keep separate positions in it. reset drops the key and streams, and the package-static
 * accessors give the connection task and dispatcher access to the private state.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class GameClient {
	/**
	 * The static block creates this, so it stays non-null until clears.
	 */
	private static GameClient instance;

	private SocketConnection socket;
	private DataOutputStream output;
	public DataInputStream input;
	public MessageRouter handler;
	public boolean connected;
	public boolean closing;
	private final MessageDispatcher dispatcher = new MessageDispatcher(this);
	private Thread thread;

	public Thread listener;
	public int bytesSent;
	public int bytesReceived;

	boolean encrypted;

	public byte[] key = null;
	private byte readKeyPos;
	private byte writeKeyPos;

	public static boolean initialized;

	static {
		Static.regClass(74);
		initStatics();
	}

	public static GameClient getInstance() {
		return instance;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final void setHandler(MessageRouter s) {
		handler = s;
	}

	public final void connect(String url, int port) {
		// A call made while connected or closing does nothing, so no second socket is opened.
		if (connected || closing)
			return;

		// A new connection starts unencrypted until encrypted is set and key is supplied.
		encrypted = false;
		socket = null;
		// requests left from an earlier connection are not sent on this one
		dispatcher.clear();
		thread = new Thread(new ConnectTask(this, url, port));
		thread.start();
	}

	public final void send(ByteMessage msg) {
		dispatcher.enqueue(msg);
	}

	/**
	 * Synchronized so that frames written from different threads never interleave on the stream.
	 */
	private synchronized void writeMessage(ByteMessage msg) {
		try {
			byte[] payload = msg.toBytes();

			if (encrypted) {
				// The type byte also uses up one key position.
				byte encrypted = encrypt(msg.type);
				output.writeByte(encrypted);
			} else {
				output.writeByte(msg.type);
			}

			int length = 0;

			// bytesSent adds a fixed 5 per frame, plus the payload length when there is one.
			if (null == payload) {
				output.writeShort(length);
				bytesSent += 5;
			} else {
				length = payload.length;
				if (encrypted) {
					// The high byte is written before the low byte, the same order writeShort
					// uses; for example, 300 is written as 0x01 then 0x2C.
					byte encrypted = encrypt((byte) (length >> 8));
					output.writeByte(encrypted);
					encrypted = encrypt((byte) length);
					output.writeByte(encrypted);
				} else {
					output.writeShort(length);
				}
				if (encrypted) {
					// The array returned by toBytes is overwritten in place with the encrypted
					// bytes.
					for (int i = 0; i < payload.length; i++)
						payload[i] = encrypt(payload[i]);
				}

				output.write(payload);

				bytesSent += 5 + payload.length;
			}

			output.flush();

		} catch (Exception ex) {
			// On failure the stack trace is printed and the frame is dropped, with no retry or
			// disconnect.
			ex.printStackTrace();
		}
	}

	// XORs an outgoing byte with the key, advancing the write position.
	private byte encrypt(byte b) {
		// With a key of length 4, writeKeyPos goes 0, 1, 2, 3, then reaches 4 and wraps back to 0.
		byte encrypted = (byte) ((b & 0xff) ^ (key[writeKeyPos++] & 0xff));
		if (writeKeyPos >= key.length)
			writeKeyPos %= key.length;
		return encrypted;
	}

	public final void close() {
		reset();
	}

	/**
	 * Both key positions return to 0, so a later key starts from its first byte in each direction.
	 */
	private void reset() {
		key = null;
		readKeyPos = 0;
		writeKeyPos = 0;
		connected = false;
		closing = false;

		try {
			if (null != socket) {
				socket.close();
				socket = null;
			}
			if (null != output) {
				output.close();
				output = null;
			}
			if (null != input) {
				input.close();
				input = null;
			}
			listener = null;
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * These accessors let other classes in the package reach the private socket, streams and
	 * dispatcher.
	 */
	static SocketConnection getSocket(GameClient client) {
		return client.socket;
	}

	static void setSocket(GameClient client, SocketConnection socket) {
		client.socket = socket;
	}

	static void setOutput(GameClient client, DataOutputStream output) {
		client.output = output;
	}

	static MessageDispatcher getDispatcher(GameClient client) {
		return client.dispatcher;
	}

	static void writeDirect(GameClient client, ByteMessage msg) {
		client.writeMessage(msg);
	}

	static void resetState(GameClient client) {
		client.reset();
	}

	// XORs an incoming byte with the key, advancing the read position.
	static byte decrypt(GameClient client, byte b) {
		// Works like encrypt but uses readKeyPos, so incoming and outgoing bytes advance through
		// the key independently.
		byte decrypted = (byte) ((b & 0xff) ^ (client.key[client.readKeyPos++] & 0xff));
		if (client.readKeyPos >= client.key.length)
			client.readKeyPos %= client.key.length;
		return decrypted;
	}

	public static void initStatics() {
		instance = new GameClient();
	}


	/**
	 * After this, getInstance returns null until initStatics runs again.
	 */
	public static void clears() {
		instance = null;
		initialized = false;
	}

}
