/*
 * Reader loop for a GameClient. Each message is a type byte, a two-byte big-endian length and a
 * payload, and every byte goes through GameClient.decrypt once encryption is on. A type -27
 * message installs a new key and turns encryption on; every other message goes to the connection's
 * handler. Any exception ends the loop. If the connection still counted as connected, the player
 * is told the link was lost and game state is reset.
 */
package game;

import app.main.GameMidlet;
import app.main.GameCanvas;

public final class MessageReceiver implements Runnable {

	private GameClient connection;

	MessageReceiver(GameClient connection) {
		this.connection = connection;
	}

	public final void run() {

		while (connection.isConnected()) {
			try {
				byte type;
				int length;
				// Bytes are decrypted one at a time in the order they arrive: type, high length
				// byte, low length byte, then the payload.
				if (connection.encrypted) {
					byte encryptedType = connection.input.readByte();
					type = GameClient.decrypt(connection, encryptedType);
				} else {
					type = connection.input.readByte();
				}

				if (connection.encrypted) {
					byte lengthHigh = connection.input.readByte();
					byte lengthLow = connection.input.readByte();
					lengthHigh = GameClient.decrypt(connection, lengthHigh);
					lengthLow = GameClient.decrypt(connection, lengthLow);
					// The &255 drops sign extension. For example, a high byte of 0x01 and a low
					// byte of 0xF4 give 256 + 244 = 500.
					int value = lengthHigh & 255;
					value <<= 8;
					int lowValue = lengthLow & 255;
					length = value | lowValue;
				} else {
					length = connection.input.readUnsignedShort();
				}

				byte[] b = new byte[length];
				int new_len = 0;
				int count = 0;

				// read may return fewer bytes than asked for, so the loop keeps filling from
				// new_len. A return of -1 ends it early and leaves the rest of the buffer zero.
				while (count != -1 && new_len < length) {
					if ((count = connection.input.read(b, new_len, length - new_len)) > 0) {
						new_len += count;
					}
				}

				connection.bytesReceived += new_len + 5;

				if (connection.encrypted) {
					for (int i = 0; i < b.length; i++) {
						b[i] = GameClient.decrypt(connection, b[i]);
					}
				}

				ByteMessage msg;
				if ((msg = new ByteMessage(type, b)).type == -27) {
					// key message: the key bytes arrive XOR-chained to the previous byte
					byte keyLength = msg.getInput().readByte();
					connection.key = new byte[keyLength];

					for (int i = 0; i < keyLength; i++) {
						connection.key[i] = msg.getInput().readByte();
					}

					// Each byte is XORed with the already updated byte before it, so it ends as
					// the XOR of all received bytes up to it: 3, 5, 6 become 3, 6, 0.
					for (int i = 0; i < connection.key.length - 1; i++) {
						connection.key[i + 1] ^= connection.key[i];
					}

					// Encryption switches on only after the whole key is stored, so decryption
					// starts with the next type byte.
					connection.encrypted = true;
				} else {
					connection.handler.handle(msg);
				}
			} catch (Exception e) {

				// If connected is already false, the loop just ends with no dialog and no reset.
				if (connection.connected) {
					if (connection.handler != null) {
						RecordStore.log("dis connect");
						GameCanvas.clearDialog();
						GameMidlet.maxRetries = 8;
						if (GameCanvas.currentScreen != StartScreen.instance) {
							GameCanvas.showOkDialog("Mất kết nối.", new ReturnHomeAction());
						} else {
							GameCanvas.showInfo("Mất kết nối.");
						}

						GameCanvas.overlay.visible = false;
						GameCanvas.updatables.removeAllElements();
						MusicPlayer.instance.reset();
						ItemDb.reset();
					}

					if (GameClient.getSocket(connection) != null) {
						GameClient.resetState(connection);
					}
				}
				break;
			}
		}

	}

}
