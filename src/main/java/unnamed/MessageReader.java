/*
 * A reader thread for a ConnectionManager. While the connection runs, it reads frames made of a
 * command byte, a two-byte length (high byte first) and a payload. Once encryption is on, it
 * decodes every byte, then passes each Packet to the connection's handler. The key packet instead
 * installs the session key, and any exception tears the connection down and ends the thread.
 */
package unnamed;

import main.GameMidlet;

public final class MessageReader implements Runnable {
	private ConnectionManager connection;

	MessageReader(ConnectionManager connectionManager) {
		connection = connectionManager;
	}

	@Override
	public final void run() {
		while (connection.isRunning()) {
			try {
				byte command = connection.input.readByte();
				if (connection.encrypted) {
					command = ConnectionManager.decode(connection, command);
				}
				int length;
				if (connection.encrypted) {
					final byte high = connection.input.readByte();
					final byte low = connection.input.readByte();
					// The two length bytes are decoded separately in stream order, then joined
					// high byte first.
					length = ((ConnectionManager.decode(connection, high) & 0xFF) << 8 | (ConnectionManager.decode(connection, low) & 0xFF));
				} else {
					length = connection.input.readUnsignedShort();
				}
				final byte[] payload = new byte[length];
				int read = 0;
				int offset = 0;
				// Loops until the payload is full. If read reports end of stream (-1), the loop
				// exits early and the rest of payload stays zero.
				while (read != -1 && offset < length) {
					if ((read = connection.input.read(payload, offset, length - offset)) > 0) {
						offset += read;
					}
				}
				connection.bytesReceived += offset + 5;
				if (connection.encrypted) {
					for (int i = 0; i < payload.length; ++i) {
						payload[i] = ConnectionManager.decode(connection, payload[i]);
					}
				}
				final Packet packet = new Packet(command, payload);
				// Packet -27 carries the session key; all later traffic is decoded with it.
				if (packet.command == -27) {
					final byte keyLength = packet.reader().readByte();
					connection.key = new byte[keyLength];
					for (int j = 0; j < keyLength; ++j) {
						connection.key[j] = packet.reader().readByte();
					}

					for (int k = 0; k < connection.key.length - 1; ++k) {
						// Chains the key bytes with XOR, so each becomes the XOR of all bytes up
						// to it: {1, 2, 4} becomes {1, 3, 7}.
						connection.key[k + 1] ^= connection.key[k];
					}
					connection.encrypted = true;
				} else {
					connection.handler.handle(packet);
				}
			} catch (Exception ex) {
				// Any read or handling failure lands here. UI and game data are reset only if the
				// connection was still marked connected and had a handler. Returning ends the
				// thread.
				if (connection.connected) {
					if (connection.handler != null) {
						MathUtil.log("dis connect");
						main.GameCanvas.closeDialog();
						GameMidlet.slotCount = 8;
						if (main.GameCanvas.currentScreen != Panel.instance) {
							main.GameCanvas.showButton("M\u1EA5t k\u1EBFt n\u1ED1i.", new ResetAction());
						} else {
							main.GameCanvas.showMessage("M\u1EA5t k\u1EBFt n\u1ED1i.");
						}
						main.GameCanvas.splash.active = false;
						main.GameCanvas.drawables.removeAllElements();
						GameData.instance.reset();
						UnitTable.clear();
					}
					if (ConnectionManager.getSocket(connection) != null) {
						ConnectionManager.close(connection);
					}
				}
				return;
			}
		}
	}
}
