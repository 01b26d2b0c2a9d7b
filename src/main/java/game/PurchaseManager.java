/*
 * Singleton that builds one ByteMessage per paid request, writes the command's fields in a fixed
 * order, sends it through the GameClient singleton and closes it. Only the message held in the
 * field is sent, so each call replaces the one before.
 */
package game;

import java.io.IOException;

/**
 * Paid requests: a service of the menu, farm goods, or an exchange of money. The server answers
 * with the new balance (see MessageRouter).
 */
public final class PurchaseManager {
	static final byte CMD_SERVICE = 17;
	static final byte CMD_BUY_GOODS = 18;
	static final byte CMD_EXCHANGE = 19;

	private static PurchaseManager instance;
	/**
	 * Holds only the message currently being built; each request overwrites it before flush.
	 */
	private ByteMessage message;

	public static PurchaseManager getInstance() {
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}

	/**
	 * The message is closed right after it is handed to the client, so it is never reused.
	 */
	private void flush() {
		GameClient.getInstance().send(message);
		message.close();
	}

	/** The menu service id, paid with option 1 (xu) or 2 (lượng). */
	public final void request(int serviceId, int option) {
		// Payload of two bytes, the service id and then the option.
		message = new ByteMessage(CMD_SERVICE);
		try {
			message.getOutput().writeByte(serviceId);
			message.getOutput().writeByte(option);
		} catch (IOException e) {
		}
		flush();
	}

	/** count of the farm goods itemId, paid in currency, total being the price shown. */
	public final void purchase(short itemId, byte count, int currency, int total) {
		// Payload of eight bytes: a short item id, a byte count, a byte currency and an int total.
		message = new ByteMessage(CMD_BUY_GOODS);
		try {
			message.getOutput().writeShort(itemId);
			message.getOutput().writeByte(count);
			message.getOutput().writeByte(currency);
			message.getOutput().writeInt(total);
		} catch (IOException e) {
		}
		flush();
	}

	/**
	 * Exchanges amount, paid from the player's other balance, into currency: 1 when xu are paid,
	 * 0 when lượng are paid.
	 */
	public final void purchase(int amount, int currency) {
		// Payload of five bytes: the int amount and then the currency byte.
		message = new ByteMessage(CMD_EXCHANGE);
		try {
			message.getOutput().writeInt(amount);
			message.getOutput().writeByte(currency);
		} catch (IOException e) {
		}
		flush();
	}

	public static void clears() {
		instance = null;
	}
}
