/*
 * Dispatches each received packet by its command byte. Most cases read the payload fields in order
 * and store them in GameMidlet.player, the menu screen or other singletons, or show a message. An
 * Exception while reading is printed and dropped, and the packet is disposed either way, so a
 * short frame loses only its own remaining fields. The catalogue comes from the saved store at
 * init or from a CATALOGUE frame, which also saves it. openShop later filters the kept items by
 * category.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Receives every frame MessageReader reads, except the key, and puts what the server sent where
 * the game reads it. A frame this class does not read goes to currentUser, the handler that
 * registered for the frames of its screen, if any.
 */
public class MessageHandler {
	/**
	 * Key under which the raw catalogue bytes are saved and loaded.
	 */
	private static final String CATALOGUE_STORE = "avItems";
	/** The catalogue's items on sale (Item), with the category of each (Integer, -1 not a product). */
	private static Vector items = new Vector();
	/**
	 * Parallel to items: index i holds the category of item i.
	 */
	private static Vector categories = new Vector();
	private static MessageHandler instance;
	/**
	 * Receives the frames of any command not handled by the switch.
	 */
	public MessageHandler currentUser;

	static {
		Static.regClass(80);
		initStatics();
	}

	public static void initStatics() {
	}

	public static MessageHandler getInstance() {
		if (instance == null) {
			instance = new MessageHandler();
		}
		return instance;
	}

	MessageHandler() {
	}

	/**
	 * Reads back the catalogue and the images kept from the last session.
	 */
	public static void init() {
		byte[] raw = MathUtil.loadData(CATALOGUE_STORE);
		if (raw != null) {
			// save is false here, so the bytes just loaded are not written back.
			loadCatalogue(raw, false);
		}
		ImageCache.loadCache();
	}

	public void handle(Packet packet) {
		DataInputStream in = packet.reader();
		try {
			switch (packet.command) {
			case Commands.INFO:
				GameCanvas.showMessage(in.readUTF());
				break;
			case Commands.REGISTER:
				onRegister(in);
				break;
			case Commands.LOGIN:
				byte status = in.readByte();
				String text = in.readUTF();
				// The money field is present only when status is 1. It is read before the menu
				// screen is shown.
				if (status == 1) {
					GameMidlet.player.money = in.readInt();
					GameCanvas.menuScreen.show();
				}
				GameCanvas.showMessage(text);
				break;
			case Commands.SUPPORT:
				// The number is kept on the start panel for its support entry.
				Panel.getInstance().phoneNumber = in.readUTF();
				GameCanvas.showMessage(in.readUTF());
				break;
			case Commands.CHAT_LINE:
				ChatTabs.getInstance().addMessage(in.readUTF());
				break;
			case Commands.RESULTS:
				readResults(in);
				break;
			case Commands.BALANCE:
				GameMidlet.player.money = in.readInt();
				break;
			case Commands.TABLE:
				// The room type and sub-type are stored in Commands before the game screen opens.
				Commands.requestType = in.readByte();
				Commands.requestSub = in.readByte();
				GameScreen.getInstance().show();
				break;
			case Commands.TABLES:
				// The answer to request 30, which asks for a room's tables and for the strongest list
				// alike: the table list while PlaceAction's loading dialog is up, else the list.
				if (GameCanvas.overlay == GameCanvas.dialog && GameCanvas.dialog.loading) {
					GameCanvas.closeDialog();
					TableListScreen.open(in);
				} else {
					// Outside the table request, the reply is read only for its text. A byte and a
					// block counted by the next byte are skipped first.
					in.readByte();
					in.skipBytes(in.readByte());
					GameCanvas.showMessage(in.readUTF());
				}
				break;
			case Commands.SHOP:
				openShop(in.readInt());
				break;
			case Commands.PLACE:
				GameCanvas.menuScreen.readPlayers(in);
				break;
			case Commands.FLOWERS:
				FlowerEffect.spawnFlowers();
				break;
			case Commands.FISH:
				GameCanvas.menuScreen.caught(in.readShort());
				break;
			case Commands.FARM:
				// Each unit record is 16 bytes: short id, a skipped short, the int duration, then
				// two skipped ints.
				int count = in.readShort();
				for (int i = 0; i < count; i++) {
					UnitTable unit = UnitTable.get(in.readShort());
					in.readShort();
					unit.duration = in.readInt();
					in.readInt();
					in.readInt();
				}
				break;
			case Commands.IMAGES:
				// Both image and catalogue frames pass on everything left in the payload.
				ImageCache.load(readRest(in), true);
				break;
			case Commands.CATALOGUE:
				loadCatalogue(readRest(in), true);
				break;
			default:
				if (currentUser != null) {
					currentUser.handle(packet);
				}
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs after a normal handle and after a caught Exception alike.
		packet.dispose();
	}

	/**
	 * Answer to a registration: accepted (1) or not, the text to show, and when accepted the text
	 * and number of the SMS that completes it, sent on its own thread with the player's name.
	 */
	private static void onRegister(DataInputStream in) throws java.io.IOException {
		// The flag is read first, but the message is always shown. The SMS fields follow only when
		// the registration was accepted.
		boolean accepted = in.readByte() == 1;
		GameCanvas.showMessage(in.readUTF());
		if (!accepted) {
			return;
		}
		String text = in.readUTF();
		String number = in.readUTF();
		// The SMS body is the server's text, a space, then the name held by the start panel. It
		// goes to the number the server gave.
		GameMidlet.runAsync(text + " " + Panel.getInstance().text, "sms://" + number, new RegisterSuccessAction("", text, number), new RegisterErrorAction());
	}

	/**
	 * Shows the result of the match that just ended, one line per player.
	 */
	private static void readResults(DataInputStream in) throws java.io.IOException {
		Vector results = new Vector();
		// One result record per player, as many as the leading byte gives.
		int count = in.readByte();
		for (int i = 0; i < count; i++) {
			PlayerResult result = new PlayerResult();
			result.name = in.readUTF();
			result.outcome = in.readByte();
			result.levelDelta = in.readInt();
			result.levelPercent = in.readInt();
			result.money = in.readInt();
			results.addElement(result);
		}
		MatchResultScreen screen = MatchResultScreen.getInstance();
		screen.results = results;
		// Any open dialog is closed, then the result screen becomes the overlay.
		GameCanvas.closeDialog();
		GameCanvas.overlay = screen;
	}

	/**
	 * The region table at the head of the catalogue: short count, then per region short image,
	 * short x, short y, byte width, byte height. Then the items: they are kept for the shop, and
	 * the parts of each product are a pose (FrameData of body type id, frame type) in
	 * Sprites.frames, such as the fishing pose (type 70). The part after them is not read. save keeps
	 * the catalogue for the next start.
	 */
	private static void loadCatalogue(byte[] raw, boolean save) {
		try {
			DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(raw));
			// Each region record is 8 bytes: three shorts and two bytes.
			SpriteRegion[] regions = new SpriteRegion[in.readShort()];
			for (int i = 0; i < regions.length; i++) {
				SpriteRegion region = regions[i] = new SpriteRegion();
				region.imageId = in.readShort();
				region.srcX = in.readShort();
				region.srcY = in.readShort();
				region.width = in.readByte();
				region.height = in.readByte();
			}
			// The regions are replaced, and the item lists and frames are cleared, before the item
			// loop. A read that fails midway leaves only the items read so far, and the catalogue
			// is not saved.
			Sprites.regions = regions;
			items.removeAllElements();
			categories.removeAllElements();
			Sprites.frames.removeAllElements();
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				// A non-product has no price, category or pose fields, so it gets category -1 and
				// never appears in a shop.
				boolean product = in.readByte() == 1;
				Item item = new Item();
				int id = in.readShort();
				item.label = in.readUTF();
				item.type = in.readByte();
				item.size[0] = in.readInt();
				item.size[1] = in.readInt();
				item.icon = in.readShort();
				int category = -1;
				if (product) {
					in.readByte();
					category = in.readInt();
					in.readShort();
					item.price = in.readInt();
					// The last byte is the number of parts. Each part then reads three shorts:
					// sprite id, x offset and y offset.
					FrameData pose = new FrameData(id, item.type, in.readByte());
					for (int j = 0; j < pose.spriteIds.length; j++) {
						pose.spriteIds[j] = in.readShort();
						pose.offsetX[j] = in.readShort();
						pose.offsetY[j] = in.readShort();
					}
					Sprites.frames.addElement(pose);
				}
				items.addElement(item);
				categories.addElement(new Integer(category));
			}
			if (save) {
				MathUtil.saveData(CATALOGUE_STORE, raw);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the shop of category (reply SHOP): one ItemEntry row per catalogue item of it; fire
	 * on a row shows the item's details in the DetailBox.
	 */
	private static void openShop(int category) {
		Screen shop = new Screen();
		shop.heading = "C\u1eeda h\u00e0ng";
		for (int i = 0; i < items.size(); i++) {
			if (((Integer) categories.elementAt(i)).intValue() == category) {
				Item item = (Item) items.elementAt(i);
				// The row index is taken before the item is added, so it equals that item's
				// position in shop.items.
				shop.rows.addElement(new ItemEntry(shop, item.label, null, shop.items.size()));
				shop.items.addElement(item);
			}
		}
		shop.show();
	}

	private static byte[] readRest(DataInputStream in) throws java.io.IOException {
		// The payload sits in a byte-array stream, so available() is exactly the number of unread
		// bytes.
		byte[] rest = new byte[in.available()];
		in.readFully(rest);
		return rest;
	}

	public static void clears() {
		instance = null;
	}
}
