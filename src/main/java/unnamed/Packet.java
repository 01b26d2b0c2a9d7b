/*
 * Holds one frame: its command byte and a stream pair over byte arrays. An outgoing frame collects
 * its written fields in outBuffer, and an incoming frame reads from the payload it was given.
 * dispose only closes the streams, so an outgoing packet's bytes survive it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One frame of the wire: a command byte and its payload. A request is built with the one-byte
 * constructor and written through getOutput; a received frame wraps its payload and is read
 * through reader. The other pair of streams stays null.
 */
public final class Packet {
	public byte command;
	private ByteArrayOutputStream outBuffer;
	private DataOutputStream output;
	private ByteArrayInputStream inBuffer;
	private DataInputStream input;

	public Packet(byte command) {
		this.command = command;
		outBuffer = new ByteArrayOutputStream();
		output = new DataOutputStream(outBuffer);
	}

	/**
	 * Package-private, so only this package builds incoming frames.
	 */
	Packet(byte command, byte[] payload) {
		this.command = command;
		inBuffer = new ByteArrayInputStream(payload);
		input = new DataInputStream(inBuffer);
	}

	public final DataOutputStream getOutput() {
		return output;
	}

	public final DataInputStream reader() {
		return input;
	}

	/**
	 * The payload written so far; only an outgoing packet has one.
	 */
	public final byte[] toBytes() {
		return outBuffer.toByteArray();
	}

	/**
	 * Pushes what was written into the buffer; the packet can still be sent afterwards.
	 */
	public final void flush() {
		try {
			// The null check is needed because an incoming packet has no output stream.
			if (output != null) {
				output.flush();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Closes the streams. The bytes already written stay readable through toBytes.
	 */
	public final void dispose() {
		try {
			// Each side is checked on its own because only one pair of streams exists.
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
