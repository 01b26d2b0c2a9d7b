/*
 * Holds the byte ids that start each frame sent to or read from the server, and the room and table
 * codes for table requests. Requests and replies are separate numbering spaces, so one number
 * names different frames by direction: 1 is SERVICE going out but INFO coming in, 4 is ACTION out
 * but LOGIN in, and 15 is CHAT out but CHAT_LINE in. A frame's id must be read together with its
 * direction.
 */
package unnamed;

/**
 * Command ids of the frames that the other senders do not write inline, the same ids as the other
 * client of this server uses for the same requests and replies; and the codes that sendCommand
 * sends with: requestType and requestSub name the room and table the player is in, as the server
 * last told (TABLE).
 */
public final class Commands {
	// Requests.
	/** NetworkSender.send: byte kind, UTF text. */
	public static final byte SERVICE = 1;
	/** NetworkSender.sendAction: byte action. */
	public static final byte ACTION = 4;
	/** NetworkSender.sendCommand with a text: byte type, byte sub, UTF text. */
	public static final byte TABLE_TEXT = 11;
	/** NetworkSender.sendCommand with a value: byte type, byte sub, int value. */
	public static final byte TABLE_VALUE = 12;
	/** NetworkSender.sendSms: UTF text, UTF number of the registration SMS that was sent. */
	public static final byte SMS_SENT = 13;
	/** NetworkSender.start: no payload; opens the session on a new connection. */
	public static final byte START = 14;
	/** NetworkSender.send(String): UTF line typed in the chat box. */
	public static final byte CHAT = 15;
	/** GameManager.select: byte id, byte option. */
	public static final byte SELECT = 17;
	/** NetworkSender.sendRequest: byte kind, UTF text. */
	public static final byte REQUEST = 61;

	// Replies, read by MessageHandler.
	/** UTF text, shown in the message dialog. */
	public static final byte INFO = 1;
	/** byte accepted (1), UTF text; when accepted UTF SMS text, UTF SMS number. */
	public static final byte REGISTER = 2;
	/** byte status, UTF text; status 1 (logged in) then int money, int gold, int level. */
	public static final byte LOGIN = 4;
	/** UTF phone number to call for support, UTF text. */
	public static final byte SUPPORT = 6;
	/** UTF line another player in the same place typed, added to the chat window (ChatTabs). */
	public static final byte CHAT_LINE = 15;
	/** byte count, then per player UTF name, byte outcome, int levelDelta, int levelPercent, int money. */
	public static final byte RESULTS = 21;
	/** int money, int gold. */
	public static final byte BALANCE = 22;
	/** byte requestType, byte requestSub. */
	public static final byte TABLE = 23;
	/** short count, then per unit type short id, short icon, int minutes, int price, int gold; the rest is not read. */
	public static final byte FARM = 25;
	/** int category: opens the shop of that category with the catalogue's items (MessageHandler). */
	public static final byte SHOP = 9;
	/** byte count, then per other player in the place int id, UTF name, byte tile x, byte tile y. */
	public static final byte PLACE = 32;
	/** No payload: another player gave flowers to the place; they drop (FlowerEffect). */
	public static final byte FLOWERS = 16;
	/** short item caught on the fishing line, -1 when the fish got away. */
	public static final byte FISH = 27;
	/** byte room, byte count, count x byte table: the table list (TableListScreen). */
	public static final byte TABLES = 30;
	/** The image list that ImageCache.load reads. */
	public static final byte IMAGES = -15;
	/** The catalogue whose region table MessageHandler reads into Sprites.regions. */
	public static final byte CATALOGUE = -37;

	/**
	 * Both stay 0 until the first TABLE reply, so a table command sent before then carries 0 and
	 * 0.
	 */
	public static byte requestType;
	public static byte requestSub;

	/**
	 * After clears, table commands carry 0 and 0 until the server sends TABLE again.
	 */
	public static void clears() {
		requestType = 0;
		requestSub = 0;
	}
}
