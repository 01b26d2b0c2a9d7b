/*
 * Decodes each incoming server message by its command byte and applies it to shared game state:
 * the player, the scene, the catalogue, the music cache and the screens. handle is the single
 * entry point. A payload carries no field tags, so each case reads its fields in exactly the order
 * the server wrote them. A read failure is printed and the message dropped, so one bad message
 * does not stop the receiver. The data version from MSG_UPDATE is kept here until the catalogue
 * arrives and is then stored with it.
 */
package game;

import java.io.DataInputStream;
import java.util.Vector;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * Receive side of the connection: hands each server message to the code that reads it. A message
 * this class does not know goes to current, the screen that registered for it, if any.
 */
public final class MessageRouter implements MessageHandler {
	// Command bytes of the server messages read here.
	static final byte MSG_INFO = 1;
	static final byte MSG_REGISTER = 2;
	static final byte MSG_LOGIN = 4;
	static final byte MSG_TUNE = 5;
	static final byte MSG_SUPPORT = 6;
	static final byte MSG_SHOP = 9;
	static final byte MSG_MAP = 20;
	static final byte MSG_RESULTS = 21;
	static final byte MSG_BALANCE = 22;
	static final byte MSG_TABLE = 23;
	static final byte MSG_FARM = 25;
	static final byte MSG_TABLES = 30;
	// UTF "name: line" another player in the same place typed, shown in the chat tab view.
	static final byte MSG_CHAT = 15;
	// A flower gift in the place (no payload): the flowers drop.
	static final byte MSG_FLOWERS = 16;
	// [UTF keyword][UTF number]: the top-up order asked for by GameMenu; the SMS goes out at once.
	static final byte MSG_TOP_UP = 26;
	// [short item caught, -1 when it got away]: the answer to a cast of the fishing line.
	static final byte MSG_FISH = 27;
	// [byte n] n x [int id][UTF name][byte tile x][byte tile y]: the other players in the place.
	static final byte MSG_PLACE = 32;
	static final byte MSG_BOUGHT = -24;
	// [short version]: the server's data version; when the client's is older it asks for the data.
	static final byte MSG_UPDATE = -14;
	static final byte MSG_IMAGES = -15;
	// A region table: the body parts.
	static final byte MSG_PARTS = -16;
	static final byte MSG_CATALOGUE = -37;
	// The looks of map items (Catalogue.loadLooks) and the items lying in the place (DroppedItem).
	static final byte MSG_ITEM_TYPES = -40;
	static final byte MSG_ITEM_MAP = -41;

	private static MessageRouter instance;
	/**
	 * When null, commands not handled in the switch are dropped.
	 */
	public MessageHandler current;
	// The server's data version, kept with the catalogue once that arrives.
	private short dataVersion;

	public static MessageRouter getInstance() {
		if (instance == null) {
			instance = new MessageRouter();
		}
		return instance;
	}

	public final void handle(ByteMessage msg) {
		DataInputStream in = msg.getInput();
		try {
			switch (msg.type) {
			case MSG_INFO:
				GameCanvas.showInfo(in.readUTF());
				break;
			case MSG_REGISTER:
				onRegister(in);
				break;
			case MSG_LOGIN:
				onLogin(in);
				break;
			case MSG_SUPPORT:
				StartScreen.getInstance().phoneNumber = in.readUTF();
				GameCanvas.showInfo(in.readUTF());
				break;
			case MSG_TUNE: {
				byte id = in.readByte();
				// Everything after the id byte is the tune's data.
				MusicPlayer.cache.store(id, readRest(in));
				break;
			}
			case MSG_SHOP: {
				int area = in.readInt();
				// The area's tune, asked for unless it was kept already.
				new CacheLoadAction(MusicPlayer.cache, (byte) area).perform();
				ItemShop.getInstance().open(area, GameMidlet.player);
				ItemShop.getInstance().show();
				ItemShop.getInstance().loadPreview(GameMidlet.player);
				break;
			}
			case MSG_MAP: {
				// Width and height are unsigned bytes, so each is 0 to 255. The array holds one
				// code per cell. Item types and the item map are requested only after the new map
				// has loaded.
				int wide = in.readUnsignedByte();
				int high = in.readUnsignedByte();
				byte[] codes = new byte[wide * high];
				in.readFully(codes);
				GameCanvas.scene.loadMap(codes, wide, high);
				ServerRequestSender.getInstance().requestItemTypes();
				ServerRequestSender.getInstance().requestItemMap();
				break;
			}
			case MSG_RESULTS: {
				Vector results = new Vector();
				// The count is a signed byte, so a value above 127 reads as negative and the list
				// stays empty.
				int count = in.readByte();
				for (int i = 0; i < count; i++) {
					MatchResult r = new MatchResult();
					r.name = in.readUTF();
					r.outcome = in.readByte();
					r.levelChange = in.readInt();
					r.levelPercent = in.readInt();
					r.moneyChange = in.readInt();
					results.addElement(r);
				}
				ResultListScreen.getInstance().results = results;
				ResultListScreen.getInstance().show();
				break;
			}
			case MSG_BALANCE:
				// xu comes first, then lượng, the same order as in the login answer.
				GameMidlet.player.setCoins(in.readInt());
				GameMidlet.player.setGold(in.readInt());
				break;
			case MSG_TABLE:
				// Room and table are stored before the table menu opens.
				Seat.room = in.readByte();
				Seat.table = in.readByte();
				new GameMenu(GameMenu.TABLE).perform();
				break;
			case MSG_FARM:
				ItemDb.loadFarm(in);
				break;
			case MSG_TABLES: {
				// The answer to request 30, which asks for a room's tables and for the strongest list
				// alike: the table list while LoadTableAction's wait dialog is up, else the list.
				byte room = in.readByte();
				Vector tables = new Vector();
				int count = in.readByte();
				for (int i = 0; i < count; i++) {
					TableInfo table = new TableInfo();
					table.id = in.readByte();
					tables.addElement(table);
				}
				// Only a waiting message dialog means the table list was asked for. Otherwise the
				// trailing text is shown and the parsed tables are dropped.
				if (GameCanvas.dialog != GameCanvas.messageDialog || !GameCanvas.messageDialog.waiting) {
					GameCanvas.showInfo(in.readUTF());
					break;
				}
				TableListScreen screen = TableListScreen.getInstance();
				screen.roomId = room;
				screen.tables = tables;
				GameCanvas.clearDialog();
				screen.show();
				break;
			}
			case MSG_CHAT:
				TabView.getCurrent().addLine(in.readUTF());
				break;
			case MSG_FLOWERS:
				ParticleEffects.initFlowers();
				break;
			case MSG_TOP_UP: {
				TopUpOrder order = new TopUpOrder();
				order.keyword = in.readUTF();
				order.destination = in.readUTF();
				GameMidlet.sendSms(order.keyword + GameMidlet.player.suffix, "sms://" + order.destination,
						new TopUpSuccessAction(order), new TopUpFailedAction());
				break;
			}
			case MSG_PLACE:
				GameCanvas.scene.readPlayers(in);
				break;
			case MSG_FISH:
				AutoCast.onResult(in.readShort());
				break;
			case MSG_BOUGHT:
				// Java evaluates arguments left to right, so the short, the int and the byte are
				// read in payload order.
				ItemShop.getInstance().onItemBought(in.readShort(), in.readInt(), in.readByte());
				break;
			case MSG_IMAGES:
				ItemDb.loadImages(readRest(in), true);
				break;
			case MSG_CATALOGUE:
				// The version is set before loading, so the stored catalogue carries the server's
				// version. Clearing the dialog then ends the wait for the data.
				Catalogue.version = dataVersion;
				Catalogue.load(readRest(in), true);
				GameCanvas.clearDialog();
				break;
			case MSG_UPDATE: {
				dataVersion = in.readShort();
				// Any difference triggers a download, not only an older client. For example,
				// client 3 and server 4 ask for images, parts and item info; equal versions ask
				// for nothing.
				if (dataVersion != Catalogue.version) {
					ServerRequestSender sender = ServerRequestSender.getInstance();
					sender.requestImages();
					sender.requestParts();
					sender.requestItemInfo();
				}
				break;
			}
			case MSG_PARTS:
				Catalogue.loadParts(readRest(in), true);
				break;
			case MSG_ITEM_TYPES:
				Catalogue.loadLooks(in);
				break;
			case MSG_ITEM_MAP:
				GameCanvas.scene.readItems(in);
				break;
			default:
				if (current != null) {
					current.handle(msg);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs after every command, including one whose read failed, because the catch does not
		// rethrow.
		msg.close();
	}

	/**
	 * Answer to entering the game: a status byte and a text. 1 = in, followed by the xu and lượng
	 * balances and the level, and the city map opens; 2 = the account has no character yet, and
	 * the character screen opens; anything else = refused, and the text is shown.
	 */
	private static void onLogin(DataInputStream in) throws java.io.IOException {
		// Status and text come first for every status; the balances and level follow only when the
		// status is 1.
		byte status = in.readByte();
		String text = in.readUTF();
		if (status == 1) {
			GameMidlet.player.setCoins(in.readInt());
			GameMidlet.player.setGold(in.readInt());
			GameMidlet.stats.level = in.readInt();
			GameMidlet.player.setPhase((byte) 1);
			// Again on the way back from an area by bus (action 8), when the log-in screen is gone.
			if (StartScreen.instance != null) {
				// The user name typed on the log-in screen is saved under the record "avac" and
				// becomes the player's name.
				RecordStore.write("avac", StartScreen.getInstance().usernameField.getText());
				GameMidlet.player.name = StartScreen.getInstance().usernameField.getText();
				ServerRequestSender.getInstance().requestUpdate(Catalogue.version);
			}
			// The map closes the wait dialog unless the trial's notice is up.
			CityMapScreen.getInstance().show();
		} else if (status == 2) {
			GameCanvas.clearDialog();
			Navigator.getInstance().show();
		} else {
			GameCanvas.showInfo(text);
		}
	}

	/**
	 * Answer to a registration: a byte (1 = accepted), the text to show, and when accepted the
	 * SMS text and number that complete it. The SMS goes out on its own thread.
	 */
	private static void onRegister(DataInputStream in) throws java.io.IOException {
		RegisterScreen screen = RegisterScreen.getInstance();
		boolean accepted = in.readByte() == 1;
		// The text is shown whether or not the registration was accepted.
		GameCanvas.showInfo(in.readUTF());
		if (!accepted) {
			// Input is enabled again so the form can be corrected and sent again.
			RegisterScreen.setInputEnabled(screen, true);
			return;
		}
		String text = in.readUTF();
		String destination = in.readUTF();
		// The lowercased user name starts the SMS body, followed by the server's text, a space and
		// the password.
		String name = screen.usernameField.getText().toLowerCase();
		// RegisterSuccessAction reports the SMS as name + text + " " + playerName.
		StartScreen.getInstance().playerName = screen.password;
		GameMidlet.sendSms(name + text + " " + screen.password, "sms://" + destination,
				new RegisterSuccessAction(name, text, destination), new FailRegisterAction());
	}

	private static byte[] readRest(DataInputStream in) throws java.io.IOException {
		// The array is sized by available(), so it takes whatever the payload has left after the
		// fields already read.
		byte[] rest = new byte[in.available()];
		in.readFully(rest);
		return rest;
	}
}
