/*
 * Keeps one socket to the game server and moves framed packets over it in both directions. connect
 * resets the state and starts run on a thread of its own; run opens the streams and starts a
 * MessageReader on the same object. Outgoing packets go into the shared pending queue under its
 * lock, and next hands them to a writer only once the connection is open and encrypted is set.
 * Reads and writes XOR each byte with key, each direction keeping its own position in it, so both
 * positions must start from 0 on a new connection. close drops all of this, and a later connect
 * can start over.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import main.GameCanvas;

/**
 * The one socket to the game server. connect opens it in a thread of its own; MessageReader then
 * reads the frames and hands them to the handler. Requests are queued and NetworkSender's thread
 * writes them once the server's key (command -27) has arrived, XORed with it like the frames read.
 */
public final class ConnectionManager implements Runnable {
	/**
	 * Created eagerly by initStatics; getInstance makes a new one after clears has set it to null.
	 */
	private static ConnectionManager instance;

	private SocketConnection socket;
	private DataOutputStream output;
	public DataInputStream input;
	public MessageHandler handler;
	public boolean connected;
	public boolean connecting;
	/**
	 * Gate for next: until it is set, queued packets stay in pending and are not written.
	 */
	boolean encrypted;
	public byte[] key;
	/**
	 * Index in key of the next byte read; it is separate from writePos because each direction
	 * advances through the key at its own pace.
	 */
	private int readPos;
	private int writePos;
	public int bytesReceived;
	/**
	 * Guarded by its own monitor, shared by queue, next and close; the writer thread waits on it.
	 */
	private Vector pending = new Vector();
	private String url;

	static {
		Static.regClass(74);
		initStatics();
	}

	public static void initStatics() {
		instance = new ConnectionManager();
	}

	public static ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public final void setHandler(MessageHandler messageHandler) {
		handler = messageHandler;
	}

	public final boolean isRunning() {
		return connected;
	}

	/**
	 * Does nothing while a connection is open or being opened.
	 */
	public final void connect(String host, int port) {
		// A second call while the first is still opening would otherwise start another thread and
		// a second socket.
		if (connected || connecting) {
			return;
		}
		// The key and both positions are cleared so the new connection starts unencrypted at key
		// index 0.
		encrypted = false;
		key = null;
		readPos = 0;
		writePos = 0;
		socket = null;
		url = "socket://" + host + ":" + port;
		connecting = true;
		// run is on its own thread because Connector.open blocks until the server answers or the
		// attempt fails.
		new Thread(this).start();
	}

	public final void run() {
		try {
			SocketConnection connection = (SocketConnection) Connector.open(url);
			socket = connection;
			output = connection.openDataOutputStream();
			input = connection.openDataInputStream();
			// connected is set before the reader starts, so queued packets are kept and next can
			// hand them out.
			connected = true;
			connecting = false;
			new Thread(new MessageReader(this)).start();
		} catch (Exception ex) {
			MathUtil.log("connect failed: " + ex);
			// close clears connecting, so the player can try connect again after the message.
			close();
			GameCanvas.showMessage("K\u1EBFt n\u1ED1i th\u1EA5t b\u1EA1i. Xin ki\u1EC3m tra k\u1EBFt n\u1ED1i, ch\u1ECDn th\u00E0nh ph\u1ED1 kh\u00E1c ho\u1EB7c c\u1EADp nh\u1EADt l\u1EA1i danh s\u00E1ch Th\u00E0nh Ph\u1ED1.");
		}
	}

	public final void send(Packet packet) {
		queue(packet);
	}

	/**
	 * Keeps the packet for the writer thread. With no connection open or being opened there is
	 * nobody to send it to, and it is dropped.
	 */
	public final void queue(Packet packet) {
		synchronized (pending) {
			// connecting also counts, so requests made while the socket is still opening are sent
			// once it is up.
			if (connected || connecting) {
				pending.addElement(packet);
				// Wakes a writer blocked in next so the packet goes out without waiting for the
				// timeout.
				pending.notify();
			}
		}
	}

	/**
	 * Waits up to the given time for a packet that may be written now: the connection is open
	 * and the key has arrived. Returns null when there is none yet.
	 */
	final Packet next(long wait) {
		synchronized (pending) {
			// Waits at most once; a wake-up that finds nothing sendable still returns null, and
			// the caller is expected to ask again.
			if (pending.isEmpty() || !connected || !encrypted) {
				try {
					pending.wait(wait);
				} catch (InterruptedException e) {
				}
			}
			if (pending.isEmpty() || !connected || !encrypted) {
				return null;
			}
			Packet packet = (Packet) pending.elementAt(0);
			pending.removeElementAt(0);
			return packet;
		}
	}

	/**
	 * Writes one frame: command, payload length as an unsigned short, payload.
	 */
	final synchronized void write(Packet packet) {
		try {
			byte[] payload = packet.toBytes();
			int length = payload.length;
			if (encrypted) {
				output.writeByte(encode(packet.command));
				// The length goes high byte first, which is the byte order writeShort uses in the
				// plain branch: 300 becomes 0x01 then 0x2C before XOR.
				output.writeByte(encode((byte) (length >> 8)));
				output.writeByte(encode((byte) length));
				for (int i = 0; i < length; i++) {
					// The payload array from toBytes is encoded in place, so its bytes no longer
					// hold the plain payload afterwards.
					payload[i] = encode(payload[i]);
				}
			} else {
				output.writeByte(packet.command);
				output.writeShort(length);
			}
			output.write(payload);
			output.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * XORs b with the key byte at writePos and advances, wrapping to 0 at the end: with a 4-byte
	 * key, writePos 3 uses key[3] and becomes 4 % 4 = 0.
	 */
	private byte encode(byte b) {
		byte result = (byte) ((b & 0xFF) ^ (key[writePos++] & 0xFF));
		if (writePos >= key.length) {
			writePos %= key.length;
		}
		return result;
	}

	/**
	 * Same as encode for incoming bytes, with readPos, and static so MessageReader can call it
	 * with this object.
	 */
	static byte decode(ConnectionManager connection, byte b) {
		byte result = (byte) ((b & 0xFF) ^ (connection.key[connection.readPos++] & 0xFF));
		if (connection.readPos >= connection.key.length) {
			connection.readPos %= connection.key.length;
		}
		return result;
	}

	static SocketConnection getSocket(ConnectionManager connection) {
		return connection.socket;
	}

	static void close(ConnectionManager connection) {
		connection.close();
	}

	/**
	 * Drops the key and the queued requests and closes the socket and its streams.
	 */
	public final void close() {
		// Flags are cleared before the queue is emptied so queue stops accepting and next stops
		// handing out packets.
		key = null;
		readPos = 0;
		writePos = 0;
		connected = false;
		connecting = false;
		synchronized (pending) {
			pending.removeAllElements();
		}
		try {
			// Each stream is nulled after closing, so a second close does nothing more; an
			// exception from the socket leaves the streams open.
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (output != null) {
				output.close();
				output = null;
			}
			if (input != null) {
				input.close();
				input = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void clears() {
		instance = null;
	}
}
