/*
 * Singleton that sends requests to the server. Each request builds a new ByteMessage with a
 * command byte, writes any payload, and hands it to send, which passes it to GameClient and closes
 * its streams. The message field holds only the request in progress. Requests for data updates
 * also show a wait dialog.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

public final class ServerRequestSender {

	private GameClient client = GameClient.getInstance();
	private ByteMessage message;
	private static ServerRequestSender instance;

	static {
		Static.regClass(50);
		initStatics();
	}

	public static ServerRequestSender getInstance() {
		if (instance == null) {
			instance = new ServerRequestSender();
		}
		return instance;
	}

	/**
	 * Closing right after sending means a message is never reused; each request method builds a
	 * new one.
	 */
	private void send() {
		client.send(message);
		message.close();
	}

	public final void requestServerList() {
		message = new ByteMessage((byte) -11);
		send();
	}

	public final void requestUpdate(short version) {
		message = new ByteMessage((byte) -14);
		// A failed write is ignored, so the message is still sent with whatever was written.
		try {
			message.getOutput().writeShort(version);
		} catch (Exception localException) {
		}
		send();
		GameCanvas.showWaitDialog("Đang cập nhật dữ liệu..");
	}

	public final void requestImages() {
		System.out.println("do get img");
		message = new ByteMessage((byte) -15);
		send();
		GameCanvas.showWaitDialog("Đang cập nhật dữ liệu..");
	}

	public final void requestParts() {
		System.out.println("do get part");
		message = new ByteMessage((byte) -16);
		send();
		GameCanvas.showWaitDialog("Đang cập nhật dữ liệu..");
	}

	public final void requestItemInfo() {
		System.out.println("do get item info");
		message = new ByteMessage((byte) -37);
		send();
		GameCanvas.showWaitDialog("Đang cập nhật dữ liệu..");
	}

	public final void requestItemTypes() {
		System.out.println("do map item type");
		message = new ByteMessage((byte) -40);
		send();
	}

	public final void requestItemMap() {
		System.out.println("do map item");
		message = new ByteMessage((byte) -41);
		send();
	}

	public final void sendByte(int value) {
		// Nothing is sent unless GameMidlet.maxRetries equals 9.
		if (GameMidlet.maxRetries != 9) {
			return;
		}
		message = new ByteMessage((byte) 57);
		try {
			message.getOutput().writeByte(value);
		} catch (Exception localException) {
		}
		send();
	}

	public final void sendShortByte(int value, int arg) {
		message = new ByteMessage((byte) -24);
		try {
			// The payload is a short followed by a byte, in that order.
			message.getOutput().writeShort(value);
			message.getOutput().writeByte(arg);
		} catch (Exception localException1) {
		}
		send();
	}

	public static void initStatics() {
	}

	/**
	 * Drops the singleton; the next getInstance builds a new one around the current GameClient
	 * instance.
	 */
	public static void clears() {
		instance = null;
	}
}
