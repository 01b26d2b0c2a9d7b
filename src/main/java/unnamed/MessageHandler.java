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
	private static final String CATALOGUE_STORE = "avItems";
	private static MessageHandler instance;
	public MessageHandler currentUser;

	static {
		Static.regClass(80);
		cinitclone();
	}

	public static void cinitclone() {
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
				if (status == 1) {
					GameMidlet.dataStore.money = in.readInt();
				}
				GameCanvas.showMessage(text);
				break;
			case Commands.SUPPORT:
				Panel.getInstance().phoneNumber = in.readUTF();
				GameCanvas.showMessage(in.readUTF());
				break;
			case Commands.RESULTS:
				readResults(in);
				break;
			case Commands.BALANCE:
				GameMidlet.dataStore.money = in.readInt();
				break;
			case Commands.TABLE:
				Commands.requestType = in.readByte();
				Commands.requestSub = in.readByte();
				break;
			case Commands.FARM:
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
		packet.dispose();
	}

	/**
	 * Answer to a registration: accepted (1) or not, the text to show, and when accepted the text
	 * and number of the SMS that completes it, sent on its own thread with the player's name.
	 */
	private static void onRegister(DataInputStream in) throws java.io.IOException {
		boolean accepted = in.readByte() == 1;
		GameCanvas.showMessage(in.readUTF());
		if (!accepted) {
			return;
		}
		String text = in.readUTF();
		String number = in.readUTF();
		GameMidlet.runAsync(text + " " + Panel.getInstance().text, "sms://" + number, new RegisterSuccessAction("", text, number), new RegisterErrorAction());
	}

	/**
	 * Shows the result of the match that just ended, one line per player.
	 */
	private static void readResults(DataInputStream in) throws java.io.IOException {
		Vector results = new Vector();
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
		GameCanvas.closeDialog();
		GameCanvas.overlay = screen;
	}

	/**
	 * The region table at the head of the catalogue: short count, then per region short image,
	 * short x, short y, byte width, byte height. The item part after it is not read. save keeps
	 * the catalogue for the next start.
	 */
	private static void loadCatalogue(byte[] raw, boolean save) {
		try {
			DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(raw));
			SpriteRegion[] regions = new SpriteRegion[in.readShort()];
			for (int i = 0; i < regions.length; i++) {
				SpriteRegion region = regions[i] = new SpriteRegion();
				region.imageId = in.readShort();
				region.srcX = in.readShort();
				region.srcY = in.readShort();
				region.width = in.readByte();
				region.height = in.readByte();
			}
			Sprites.regions = regions;
			if (save) {
				MathUtil.saveData(CATALOGUE_STORE, raw);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static byte[] readRest(DataInputStream in) throws java.io.IOException {
		byte[] rest = new byte[in.available()];
		in.readFully(rest);
		return rest;
	}

	public static void clears() {
		instance = null;
	}
}
