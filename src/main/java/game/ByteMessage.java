package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One command byte plus a payload. Outgoing messages come from the byte-only constructor and are
 * written through getOutput. Incoming ones wrap received data and are read through getInput. The
 * other stream stays null.
 */
public final class ByteMessage {

	/** Message command byte */
	public byte type;
	/** Created when building an outgoing message */
	private ByteArrayOutputStream outBuffer = null;
	/** Created when building an outgoing message */
	private DataOutputStream output = null;
	/** Created when this is received as an incoming message */
	private ByteArrayInputStream inBuffer = null;
	/** Created when this is received as an incoming message */
	private DataInputStream input = null;

	public ByteMessage() {
	}

	public ByteMessage(byte messageType) {
		type = messageType;
		outBuffer = new ByteArrayOutputStream();
		output = new DataOutputStream(outBuffer);
	}

	ByteMessage(byte messageType, byte[] data) {
		type = messageType;
		inBuffer = new ByteArrayInputStream(data);
		input = new DataInputStream(inBuffer);
	}

	/**
	 * Only valid for an outgoing message, because outBuffer is null on an incoming one.
	 */
	public final byte[] toBytes() {
		return outBuffer.toByteArray();
	}

	public final DataInputStream getInput() {
		return input;
	}

	public final DataOutputStream getOutput() {
		return output;
	}

	/**
	 * Closes the message data streams
	 */
	public final void close() {
		// Errors while closing are ignored.
		try {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
		} catch (IOException e) {
		}
	}
}
