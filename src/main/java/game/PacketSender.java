/*
 * Singleton that builds one outgoing ByteMessage per call, writes that call's typed payload and
 * hands the message to the GameClient it captured when it was created. Each send method replaces
 * pendingPacket, fills it and then calls flush, which sends and closes it, so a packet lives for
 * only one call. Write errors are swallowed, so a failed write still sends the packet with
 * whatever was written before it. clears drops the instance, so the next getInstance builds a new
 * one bound to the GameClient instance current at that moment.
 */
package game;

import java.io.IOException;

public final class PacketSender {
	private GameClient connection = GameClient.getInstance();
	private static PacketSender instance;
	private ByteMessage pendingPacket;

	static {
		Static.regClass(37);
		initStatics();
	}

	public static PacketSender getInstance() {
		if(instance == null) {
			instance = new PacketSender();
		}

		return instance;
	}

	/**
	 * Precondition: a send method has just set pendingPacket; the packet is sent first and only
	 * then closed.
	 */
	private void flush() {
		this.connection.send(this.pendingPacket);
		this.pendingPacket.close();
	}

	public final void sendEmptyType6() {
		this.pendingPacket = new ByteMessage((byte)6);
		this.flush();
	}

	public final void sendByte(byte value) {
		this.pendingPacket = new ByteMessage((byte)7);

		try {
			this.pendingPacket.getOutput().writeByte(value);
		} catch (IOException e) {
		}

		this.flush();
	}

	public final void sendTwoBytesInt(byte first, byte second, int value) {
		this.pendingPacket = new ByteMessage((byte)56);

		try {
			this.pendingPacket.getOutput().writeByte(first);
			this.pendingPacket.getOutput().writeByte(second);
			this.pendingPacket.getOutput().writeByte(value);
		} catch (Exception e) {
		}

		this.flush();
	}

	public final void sendTwoBytesString(byte first, byte second, String text) {
		this.pendingPacket = new ByteMessage((byte)8);

		try {
			this.pendingPacket.getOutput().writeByte(first);
			this.pendingPacket.getOutput().writeByte(second);
			this.pendingPacket.getOutput().writeUTF(text);
		} catch (IOException e) {
		}

		this.flush();
	}

	public final void sendEmptyType28() {
		this.pendingPacket = new ByteMessage((byte)28);
		this.flush();
	}

	public final void sendStrongestList(int page) {
		System.out.println("do strongest list");
		this.pendingPacket = new ByteMessage((byte)30);

		try {
			this.pendingPacket.getOutput().writeByte(page);
		} catch (IOException e) {
		}

		this.flush();
	}

	public final void sendEmptyTypeNeg18() {
		this.pendingPacket = new ByteMessage((byte)-18);
		this.flush();
	}

	public final void sendRichestList(int page) {
		System.out.println("do richest list");
		this.pendingPacket = new ByteMessage((byte)31);

		try {
			this.pendingPacket.getOutput().writeByte(page);
		} catch (IOException e) {
		}

		this.flush();
	}

	public static void initStatics() {
	}

	public static void clears() {
		instance = null;
	}
}
