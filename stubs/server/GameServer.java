// Stands in for the game's server, which cannot be had here. A plain stand-in that lets the two
// clients' network code run (program G: package game, program U: package unnamed); it is not the
// game's server and rebuilds none of its rules. State is kept in memory only.
//
// Run:   java stubs/server/GameServer.java [port] [--host address] [name:password[:new] ...]   (port 19128 by default;
//        ":new" gives an account that has no character yet)
// Tests: GameServer s = GameServer.start(0); s.port(); s.addAccount("a", "pw"); s.stop();
//
// Frames both ways: [command signed byte][length unsigned short, big-endian][payload]. Right after
// accepting, the server sends command -27 (a length byte, then the key bytes, each XORed with the
// key byte before it); from then on every byte both ways is XORed with the key, one running
// position for each direction (game.GameClient / game.MessageReceiver and unnamed.ConnectionManager
// / unnamed.MessageReader do the same). Billing stays unpaid: a top-up SMS never raises a balance,
// and a registration SMS never makes an account.
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class GameServer implements Runnable {

	public static final int DEFAULT_PORT = 19128;

	// Requests (ids of game.SessionSender / CommandRouter / PurchaseManager / PacketSender /
	// ServerRequestSender and unnamed.Commands / ServerMessenger).
	static final int IN_SERVICE = 1; // byte kind, UTF text (kind 4 log in / enter, 5 support phone)
	static final int IN_REGISTER = 2; // UTF name
	static final int IN_CREATE_CHARACTER = 3; // byte gender, byte n, n x short item
	static final int IN_ACTION = 4; // byte action
	static final int IN_TUNE = 5; // byte id
	static final int IN_PLAYERS = 6; // -
	static final int IN_PLAYER_INFO = 7; // byte player id
	static final int IN_ENTER_TABLE = 8; // byte room, byte table, UTF password
	static final int IN_MODE = 10; // byte mode
	static final int IN_TABLE_PASSWORD = 11; // byte room, byte table, UTF password
	static final int IN_INVITE = 12; // byte room, byte table, int player id
	static final int IN_SMS_SENT = 13; // UTF text, UTF number
	static final int IN_START = 14; // -
	static final int IN_CHAT = 15; // UTF text (also banca, cauca, veso, hoaroi)
	static final int IN_COMMAND = 16; // byte command (area), int arg
	static final int IN_MENU_SERVICE = 17; // byte id, byte option (1 xu, 2 luong)
	static final int IN_BUY_GOODS = 18; // short id, byte count, byte currency, int total
	static final int IN_EXCHANGE = 19; // int amount paid, byte 1 paid in xu / 0 paid in luong
	static final int IN_SCENE = 20; // byte scene id (G MapScene)
	static final int IN_UPDATE = 28; // -
	static final int IN_TABLES = 30; // byte: the lobby room whose tables are asked for, or the category of the strongest list
	static final int IN_RICHEST = 31; // byte category (0 the main account, 1 the farm)
	static final int IN_ARRIVED = 49; // byte kind, byte unit id (G EventManager, U PacketSender)
	static final int IN_MOVE = 27; // byte tile x, byte tile y: where the player stands in the place (U ChatSender.sendPair)
	static final int IN_REQUEST = 61; // byte kind (2 friend, 3 friend list), UTF text (U)
	static final int IN_STATUS = -18; // -
	static final int IN_BUY_ITEM = -24; // short item id, byte price (1 xu, 2 luong)
	static final int IN_DATA_VERSION = -14; // short version of the client's cached data
	static final int IN_IMAGES = -15; // -
	static final int IN_PARTS = -16; // -
	static final int IN_CATALOGUE = -37; // -
	static final int IN_ITEM_TYPES = -40; // -
	static final int IN_ITEM_MAP = -41; // -

	// Replies (ids of game.MessageRouter and unnamed.Commands / MessageHandler).
	static final int OUT_KEY = -27;
	static final int OUT_INFO = 1; // UTF text
	static final int OUT_REGISTER = 2; // byte ok, UTF text [, UTF sms text, UTF number]
	static final int OUT_LOGIN = 4; // byte status (1 in, 2 no character, 0 refused), UTF text [, int xu, int luong, int level]
	static final int OUT_TUNE = 5; // byte id, midi bytes
	static final int OUT_SUPPORT = 6; // UTF phone, UTF text
	static final int OUT_CHAT = 15; // UTF "name: line" of another player in the place (U ChatTabs, G TabView)
	static final int OUT_SHOP = 9; // int category
	static final int OUT_FLOWERS = 16; // - : a flower gift in the place, the flowers drop (G MessageRouter)
	static final int OUT_MAP = 20; // ubyte wide, ubyte high, codes
	static final int OUT_BALANCE = 22; // int xu, int luong
	static final int OUT_TABLE = 23; // byte room, byte table
	static final int OUT_FARM = 25;
	static final int OUT_TABLES = 30; // byte room, byte count, count x byte table id, UTF the strongest list
	static final int OUT_BOUGHT = -24; // short item id (-1 refused), int new balance, byte currency
	static final int OUT_DATA_VERSION = -14; // short the server's data version (G asks for images, parts, catalogue when its own differs)
	static final int OUT_IMAGES = -15;
	static final int OUT_PARTS = -16; // region table (body parts)
	static final int OUT_CATALOGUE = -37;
	static final int OUT_ITEM_TYPES = -40; // short n, n x (short icon region, short offset x, short offset y): looks of map items
	static final int OUT_ITEM_MAP = -41; // byte n, n x (byte kind, short x, short y, short item, short look): items lying in the place
	static final int DATA_VERSION = 1;
	static final int OUT_RESULTS = 21; // byte n, n x (UTF name, byte outcome, int level, int level %, int money)
	static final int OUT_TOP_UP = 26; // UTF keyword, UTF number (the top-up SMS; never paid here)
	static final int OUT_FISH = 27; // short item caught, -1 when the fish got away
	static final int OUT_PLACE = 32; // byte n, n x (int id, UTF name, byte tile x, byte tile y): the others in the place (U MenuScreen)
	static final int TABLE_SCENE = 26; // the scene of the table the player sits at (game.ShowTableAction)

	static final String SMS_NUMBER = "8077";
	static final String SMS_KEYWORD = " DK";
	static final String SUPPORT_PHONE = "19000000";
	static final int ROOMS = 3, TABLES_PER_ROOM = 6;
	static final int SERVICE_PRICE_XU = 200, SERVICE_PRICE_LUONG = 2, LUONG_IN_XU = 100;
	static final int TICKET_PRICE = 10, TICKET_PRIZE = 100, FISH_PRICE = 10;
	// Catalogue: id, name, type (50 body, 40 hair, 30 face, 20 coat, 10 trousers, 70 the fishing
	// pose of look id 0; 0 a plain item), price xu, price luong, shop category (the area id: 11 the
	// park's shop, 12 the salon, as category % 5 == 2), parts, level needed.
	static final Object[][] ITEMS = { { 101, "Ao thun", 50, 300, 0, 11, 0, 0 }, { 102, "Toc dai", 40, 0, 5, 12, 0, 0 },
			{ 103, "Kinh mat", 30, 150, 2, 12, 0, 0 }, { 201, "Bo hoa", 0, 50, 1, 0, 0, 0 },
			{ 104, "Quan jean", 10, 0, 3, 11, 0, 0 }, { 105, "Ao khoac", 20, 5000, 50, 11, 0, 0 },
			{ 106, "Toc ngan", 50, 200, 1, 12, 0, 0 }, { 107, "Vest", 20, 500, 0, 11, 0, 5 },
			{ 0, "Cau ca", 70, 0, 0, 0, 15, 0 }, { 301, "Ca ro", 0, 10, 0, 0, 0, 0 } };
	static final int FISH_ITEM = 301;
	// Farm: id, icon, minutes, price xu, price luong.
	static final int[][] FARM = { { 1, 0, 30, 20, 1 }, { 2, 0, 60, 40, 2 }, { 3, 0, 120, 80, 3 } };

	private final ServerSocket server;
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<Integer, List<int[]>> ground = new HashMap<Integer, List<int[]>>(); // items lying in each place
	private final List<Client> clients = new ArrayList<Client>();
	private final String[][] tablePasswords = new String[ROOMS][TABLES_PER_ROOM];
	private final Random random = new Random();
	private int nextId = 1;
	/** The address listened on: 127.0.0.1 unless main is given "--host address". */
	static String host = "127.0.0.1";

	private GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName(host));
		for (String[] room : tablePasswords)
			java.util.Arrays.fill(room, "");
	}

	public static GameServer start(int port) throws IOException {
		GameServer s = new GameServer(port);
		Thread t = new Thread(s, "GameServer");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Adds an account as if given on the command line; "password:new" makes one with no character yet. */
	public synchronized void addAccount(String name, String password) {
		name = name.toLowerCase();
		boolean fresh = password.endsWith(":new");
		accounts.put(name, fresh ? password.substring(0, password.length() - 4) : password);
		if (fresh)
			players.put(name, new Player(name, nextId++)); // gender 0: the character screen at log in
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
		List<Client> all;
		synchronized (this) {
			all = new ArrayList<Client>(clients);
		}
		for (Client c : all)
			c.close();
	}

	public static void main(String[] args) throws Exception {
		int port = DEFAULT_PORT;
		int first = 0;
		if (args.length > 0 && args[0].matches("\\d+")) {
			port = Integer.parseInt(args[0]);
			first = 1;
		}
		if (args.length > first + 1 && args[first].equals("--host")) {
			host = args[first + 1];
			first += 2;
		}
		GameServer s = new GameServer(port);
		for (int i = first; i < args.length; i++) {
			int colon = args[i].indexOf(':');
			if (colon > 0)
				s.addAccount(args[i].substring(0, colon), args[i].substring(colon + 1));
		}
		log("GameServer listening on " + host + ":" + s.port());
		s.run();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Client c = new Client(socket);
				synchronized (this) {
					clients.add(c);
				}
				new Thread(c, "client-" + socket.getPort()).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	static void log(String s) {
		System.out.println(s);
	}

	/** One known player: account name, place, table and money. */
	static final class Player {
		final String name;
		final int id;
		int place; // 0 the city map, else the area entered
		int room = -1, table = -1;
		int xu = 1000, luong = 10;
		int fish, gender, level = 1;
		int goods; // farm goods delivered (IN_ARRIVED): the strongest of the farm (category 1)
		int tileX, tileY; // set by IN_MOVE
		boolean seesPlace; // the client reported where it stands: it is sent OUT_PLACE
		final List<String> friends = new ArrayList<String>();
		Client client;

		Player(String name, int id) {
			this.name = name;
			this.id = id;
		}
	}

	/** An outgoing frame being built. */
	static final class Frame {
		final int cmd;
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(buf);

		Frame(int cmd) {
			this.cmd = cmd;
		}
	}

	final class Client implements Runnable {
		final Socket socket;
		final String id;
		OutputStream out;
		byte[] key;
		int readPos, writePos;
		Player player;

		Client(Socket socket) {
			this.socket = socket;
			this.id = "" + socket.getPort();
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				out = socket.getOutputStream();
				sendKey();
				while (true) {
					int cmd = dec(in.readByte());
					int len = (dec(in.readByte()) & 0xff) << 8;
					len |= dec(in.readByte()) & 0xff;
					byte[] payload = new byte[len];
					in.readFully(payload);
					for (int i = 0; i < len; i++)
						payload[i] = dec(payload[i]);
					log("[" + id + "] in  cmd=" + cmd + " len=" + len);
					try {
						handle(this, cmd, new DataInputStream(new ByteArrayInputStream(payload)));
					} catch (IOException e) {
						log("[" + id + "] bad payload for cmd=" + cmd + ": " + e);
					}
				}
			} catch (IOException e) {
				// the client left
			} finally {
				close();
			}
		}

		/** Command -27, not XORed: a length byte, then each key byte XORed with the one before. */
		private synchronized void sendKey() throws IOException {
			byte[] k = new byte[8];
			random.nextBytes(k);
			Frame f = new Frame(OUT_KEY);
			f.out.writeByte(k.length);
			f.out.writeByte(k[0]);
			for (int i = 1; i < k.length; i++)
				f.out.writeByte(k[i] ^ k[i - 1]);
			send(f);
			key = k;
		}

		private byte dec(byte b) {
			b = (byte) (b ^ key[readPos]);
			readPos = (readPos + 1) % key.length;
			return b;
		}

		private byte enc(int b) {
			if (key == null)
				return (byte) b;
			byte e = (byte) (b ^ key[writePos]);
			writePos = (writePos + 1) % key.length;
			return e;
		}

		synchronized void send(Frame f) {
			byte[] payload = f.buf.toByteArray();
			byte[] frame = new byte[3 + payload.length];
			frame[0] = enc(f.cmd);
			frame[1] = enc(payload.length >> 8);
			frame[2] = enc(payload.length);
			for (int i = 0; i < payload.length; i++)
				frame[3 + i] = enc(payload[i]);
			try {
				out.write(frame);
				out.flush();
				log("[" + id + "] out cmd=" + f.cmd + " len=" + payload.length);
			} catch (IOException e) {
				try {
					socket.close(); // the reading thread then drops the client
				} catch (IOException e2) {
				}
			}
		}

		void info(String text) throws IOException {
			Frame f = new Frame(OUT_INFO);
			f.out.writeUTF(text);
			send(f);
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
			synchronized (GameServer.this) {
				clients.remove(this);
				if (player != null && player.client == this) {
					player.client = null;
					try {
						sendPlace(player.place);
					} catch (IOException e) {
					}
				}
			}
		}
	}

	// ---- requests ----

	synchronized void handle(Client c, int cmd, DataInputStream in) throws IOException {
		Player p = c.player;
		switch (cmd) {
		case IN_START:
			return;
		case IN_SERVICE: {
			int kind = in.readByte();
			String text = in.readUTF();
			if (kind == 4)
				logIn(c, text);
			else if (kind == 5) {
				Frame f = new Frame(OUT_SUPPORT);
				f.out.writeUTF(SUPPORT_PHONE);
				f.out.writeUTF("S\u1ed1 \u0111i\u1ec7n tho\u1ea1i h\u1ed7 tr\u1ee3: " + SUPPORT_PHONE);
				c.send(f);
			} else if (kind == 6 && p != null) { // the order of a top-up by SMS
				Frame f = new Frame(OUT_TOP_UP);
				f.out.writeUTF("NAP " + p.name);
				f.out.writeUTF(SMS_NUMBER);
				c.send(f);
			} else
				log("[" + c.id + "] no answer for request kind " + kind);
			return;
		}
		case IN_REGISTER:
			register(c, in.readUTF().trim().toLowerCase());
			return;
		case IN_SMS_SENT:
			smsSent(c, in.readUTF(), in.readUTF());
			return;
		case IN_TABLES: {
			// The clients ask for a room's tables (G LoadTableAction, U PlaceAction.TABLES) and for
			// the strongest list (G PlayerListAction, U GameMenuAction) with the same bytes, from
			// the same screen: one answer holds both, and the client shows the one it waits for.
			int room = in.readByte();
			int count = room >= 0 && room < ROOMS ? TABLES_PER_ROOM : 0;
			Frame f = new Frame(OUT_TABLES);
			f.out.writeByte(room);
			f.out.writeByte(count);
			for (int i = 0; i < count; i++)
				f.out.writeByte(i);
			f.out.writeUTF(top(IN_TABLES, room));
			c.send(f);
			return;
		}
		case IN_RICHEST:
			c.info(top(IN_RICHEST, in.readByte()));
			return;
		case IN_DATA_VERSION: {
			in.readShort();
			Frame f = new Frame(OUT_DATA_VERSION);
			f.out.writeShort(DATA_VERSION);
			c.send(f);
			return;
		}
		case IN_PARTS: {
			Frame f = new Frame(OUT_PARTS);
			regions(f.out);
			c.send(f);
			return;
		}
		case IN_ITEM_TYPES: {
			Frame f = new Frame(OUT_ITEM_TYPES);
			f.out.writeShort(1); // one look: region 0, drawn 8 px left of and 16 px above its point
			f.out.writeShort(0);
			f.out.writeShort(-8);
			f.out.writeShort(-16);
			c.send(f);
			return;
		}
		case IN_CATALOGUE:
			c.send(catalogue());
			return;
		case IN_IMAGES:
			c.send(images());
			return;
		}
		if (p == null) {
			c.info("B\u1ea1n ch\u01b0a \u0111\u0103ng nh\u1eadp.");
			return;
		}
		switch (cmd) {
		case IN_CREATE_CHARACTER:
			p.gender = Math.max(1, (int) in.readByte());
			c.send(login(1, "\u0110\u00e3 t\u1ea1o nh\u00e2n v\u1eadt.", p));
			return;
		case IN_ITEM_MAP: {
			List<int[]> items = ground.get(p.place);
			if (items == null) { // first visit: two catalogue items lie on the place's ground
				ground.put(p.place, items = new ArrayList<int[]>());
				for (int i = 0; i < 2; i++)
					items.add(new int[] { (Integer) ITEMS[(p.place + i) % ITEMS.length][0], (3 + 4 * i) * 24, 6 * 24 });
			}
			Frame f = new Frame(OUT_ITEM_MAP);
			f.out.writeByte(items.size());
			for (int[] item : items) {
				f.out.writeByte(0);
				f.out.writeShort(item[1]);
				f.out.writeShort(item[2]);
				f.out.writeShort(item[0]);
				f.out.writeShort(0); // look 0 of IN_ITEM_TYPES
			}
			c.send(f);
			return;
		}
		case IN_SCENE:
			p.place = in.readByte();
			c.send(map(p.place));
			if (p.place == TABLE_SCENE && p.table >= 0) // no game is played here: all draw, nothing changes
				c.send(results(p));
			return;
		case IN_ARRIVED: {
			int kind = in.readByte();
			in.readByte();
			for (int[] g : FARM)
				if (g[0] == kind) {
					p.xu += g[3];
					p.goods++;
				}
			c.send(balance(p)); // unchanged for a kind that is not farm goods (a monster at its target)
			return;
		}
		case IN_MOVE:
			p.tileX = in.readByte();
			p.tileY = in.readByte();
			p.seesPlace = true;
			sendPlace(p.place);
			return;
		case IN_ACTION: {
			int action = in.readByte();
			if (action == 9) { // open the shop of the area the player is in; from the city, the park's
				if (p.place == 0) {
					p.place = 11;
					c.send(map(p.place));
				}
				Frame f = new Frame(OUT_SHOP);
				f.out.writeInt(p.place);
				c.send(f);
			} else if (action == 13) { // the fishing line is cast
				fish(c, p);
			} else if (action == 1 || action == 8) { // back to the city (menu, bus)
				int left = p.place;
				p.place = 0;
				sendPlace(left); // the others there see the player go
				if (action == 1)
					c.info("B\u1ea1n \u0111\u00e3 v\u1ec1 th\u00e0nh ph\u1ed1.");
				else // G's bus: the city map opens on this answer (game.MessageRouter, LOGIN status 1)
					c.send(login(1, "B\u1ea1n \u0111\u00e3 v\u1ec1 th\u00e0nh ph\u1ed1.", p));
				if (p.table >= 0) { // leaving the table ends the match for those at it (after the info, which would close it)
					Frame f = results(p);
					for (Player o : players.values())
						if (o.room == p.room && o.table == p.table && o.client != null)
							o.client.send(f);
					p.room = p.table = -1;
				}
			}
			return;
		}
		case IN_TUNE: {
			int id = in.readByte();
			Frame f = new Frame(OUT_TUNE);
			f.out.writeByte(id);
			f.out.write(midi(60 + (id & 0xff) % 12));
			c.send(f);
			return;
		}
		case IN_PLAYERS:
			c.info(top(IN_PLAYERS, 0));
			return;
		case IN_PLAYER_INFO: {
			Player other = byId(in.readByte());
			c.info(other == null ? "Kh\u00f4ng c\u00f3 ng\u01b0\u1eddi ch\u01a1i n\u00e0y."
					: other.name + ": " + other.xu + " xu, " + other.luong + " l\u01b0\u1ee3ng.");
			return;
		}
		case IN_ENTER_TABLE: {
			int room = in.readByte(), table = in.readByte();
			String password = in.readUTF();
			if (!isTable(room, table)) {
				c.info("Kh\u00f4ng c\u00f3 b\u00e0n n\u00e0y.");
			} else if (!tablePasswords[room][table].equals(password)) {
				c.info("Sai m\u1eadt kh\u1ea9u b\u00e0n.");
			} else {
				p.room = room;
				p.table = table;
				Frame f = new Frame(OUT_TABLE);
				f.out.writeByte(room);
				f.out.writeByte(table);
				c.send(f); // game.MessageRouter tells the player, and offers the table's choices
			}
			return;
		}
		case IN_TABLE_PASSWORD: {
			int room = in.readByte(), table = in.readByte();
			String password = in.readUTF();
			if (isTable(room, table) && p.room == room && p.table == table)
				tablePasswords[room][table] = password;
			else
				c.info("B\u1ea1n kh\u00f4ng ng\u1ed3i \u1edf b\u00e0n n\u00e0y.");
			return;
		}
		case IN_INVITE: {
			int room = in.readByte(), table = in.readByte();
			Player other = byId(in.readInt());
			if (other == null || other.client == null)
				c.info("Ng\u01b0\u1eddi ch\u01a1i kh\u00f4ng c\u00f2n \u1edf \u0111\u00e2y.");
			else {
				other.client.info(p.name + " m\u1eddi b\u1ea1n v\u00e0o b\u00e0n " + (table + 1) + " ph\u00f2ng " + (room + 1) + ".");
				c.info("\u0110\u00e3 m\u1eddi " + other.name + ".");
			}
			return;
		}
		case IN_CHAT:
			chat(c, p, in.readUTF());
			return;
		case IN_COMMAND: { // enter the area the command names
			p.place = in.readByte();
			in.readInt();
			c.send(map(p.place));
			Frame f = new Frame(OUT_SHOP); // game.MessageRouter shows the area as the shop of that category
			f.out.writeInt(p.place);
			c.send(f);
			return;
		}
		case IN_MODE: // the client hides (game.ConfirmHideAction): the answer closes its wait dialog
			c.info(in.readByte() == 1 ? "\u0110\u00e3 \u1ea9n." : "\u0110\u00e3 hi\u1ec7n.");
			return;
		case IN_MENU_SERVICE: {
			in.readByte();
			int option = in.readByte();
			if (option == 2 ? pay(p, 0, SERVICE_PRICE_LUONG) : pay(p, SERVICE_PRICE_XU, 0))
				c.send(balance(p));
			else
				c.info("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
			return;
		}
		case IN_BUY_GOODS: {
			int id = in.readShort(), count = in.readByte(), currency = in.readByte();
			in.readInt(); // the client's total; the price is the server's
			int[] goods = null;
			for (int[] g : FARM)
				if (g[0] == id)
					goods = g;
			if (goods == null || count <= 0)
				c.info("Giao d\u1ecbch kh\u00f4ng th\u00e0nh c\u00f4ng.");
			else if (currency == 2 ? pay(p, 0, goods[4] * count) : pay(p, goods[3] * count, 0))
				c.send(balance(p));
			else
				c.info("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
			return;
		}
		case IN_EXCHANGE: {
			int amount = in.readInt(), currency = in.readByte();
			if (amount <= 0 || !(currency == 1 ? pay(p, amount, 0) : pay(p, 0, amount))) {
				c.info("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
				return;
			}
			if (currency == 1)
				p.luong += amount / LUONG_IN_XU;
			else
				p.xu += amount * LUONG_IN_XU;
			c.send(balance(p));
			c.info("\u0110\u1ed5i th\u00e0nh c\u00f4ng."); // closes game.PurchaseAction's wait dialog
			return;
		}
		case IN_BUY_ITEM: {
			int id = in.readShort(), price = in.readByte();
			Object[] item = null;
			for (Object[] i : ITEMS)
				if ((Integer) i[0] == id)
					item = i;
			Frame f = new Frame(OUT_BOUGHT);
			int cost = item == null || price < 1 || price > 2 ? 0 : (Integer) item[2 + price];
			if (cost > 0 && (price == 1 ? pay(p, cost, 0) : pay(p, 0, cost))) {
				f.out.writeShort(id);
				f.out.writeInt(price == 1 ? p.xu : p.luong);
				f.out.writeByte(price);
			} else {
				f.out.writeShort(-1);
				f.out.writeInt(0);
				f.out.writeByte(0);
			}
			c.send(f);
			return;
		}
		case IN_UPDATE:
		case IN_STATUS:
			c.send(balance(p));
			return;
		case IN_REQUEST: {
			int kind = in.readByte();
			String text = in.readUTF();
			if (kind == 2) {
				if (!p.friends.contains(text))
					p.friends.add(text);
				c.info("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi t\u1edbi " + text + ".");
			} else if (kind == 3) {
				c.info(p.friends.isEmpty() ? "Ch\u01b0a c\u00f3 b\u1ea1n b\u00e8." : "B\u1ea1n b\u00e8: " + join(p.friends));
			}
			return;
		}
		default:
			log("[" + c.id + "] no answer for cmd=" + cmd);
		}
	}

	/**
	 * Request 1 kind 4: "name password" as program G sends it ("name:password" too). Program U
	 * sends only the city name ("Thanh Pho ..."), which enters the city as a guest.
	 */
	private void logIn(Client c, String text) throws IOException {
		String name = text, password = null, refusal = null;
		int sep = text.indexOf(' ') >= 0 ? text.indexOf(' ') : text.indexOf(':');
		if (sep >= 0) {
			name = text.substring(0, sep);
			password = text.substring(sep + 1);
		}
		name = name.trim().toLowerCase();
		if (text.toLowerCase().startsWith("thanh pho"))
			name = "khach" + nextId;
		else if (name.length() == 0)
			refusal = "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean \u0111\u0103ng nh\u1eadp.";
		else if (!accounts.containsKey(name))
			refusal = "T\u00e0i kho\u1ea3n " + name + " kh\u00f4ng t\u1ed3n t\u1ea1i.";
		else if (!accounts.get(name).equals(password))
			refusal = "Sai m\u1eadt kh\u1ea9u.";
		if (refusal != null) {
			c.send(login(0, refusal, null));
			return;
		}
		Player p = players.get(name);
		if (p == null) { // an account of the command line without ":new", or a guest: it has a character
			players.put(name, p = new Player(name, nextId++));
			p.gender = 1;
		}
		if (p.client != null && p.client != c)
			p.client.close();
		if (c.player != null && c.player != p)
			c.player.client = null;
		p.client = c;
		p.place = 0;
		c.player = p;
		if (text.toLowerCase().startsWith("thanh pho")) { // U asks for no data: it is sent at once
			c.send(catalogue());
			c.send(images());
		}
		c.send(farm());
		// An account given as "name:password:new" has no character yet: status 2 opens the character screen.
		c.send(login(p.gender == 0 ? 2 : 1, "Ch\u00e0o " + name + ".", p));
		log("[" + c.id + "] " + name + " logged in");
	}

	private static Frame login(int status, String text, Player p) throws IOException {
		Frame f = new Frame(OUT_LOGIN);
		f.out.writeByte(status);
		f.out.writeUTF(text);
		if (status == 1) {
			f.out.writeInt(p.xu);
			f.out.writeInt(p.luong);
			f.out.writeInt(p.level);
		}
		return f;
	}

	private void register(Client c, String name) throws IOException {
		Frame f = new Frame(OUT_REGISTER);
		String refusal = name.length() == 0 ? "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean."
				: !name.matches("[a-z0-9_]{3,16}") ? "T\u00ean ch\u1ec9 g\u1ed3m 3-16 ch\u1eef c\u00e1i, s\u1ed1."
						: accounts.containsKey(name) ? "T\u00ean " + name + " \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng." : null;
		if (refusal != null) {
			f.out.writeByte(0);
			f.out.writeUTF(refusal);
		} else {
			f.out.writeByte(1);
			f.out.writeUTF("T\u00ean " + name + " d\u00f9ng \u0111\u01b0\u1ee3c. Tin nh\u1eafn " + name + SMS_KEYWORD + " <m\u1eadt kh\u1ea9u> g\u1eedi " + SMS_NUMBER + " ho\u00e0n t\u1ea5t \u0111\u0103ng k\u00fd.");
			f.out.writeUTF(SMS_KEYWORD);
			f.out.writeUTF(SMS_NUMBER);
		}
		c.send(f);
	}

	/**
	 * The client reports an SMS it sent: the registration SMS and the top-up SMS are paid ones,
	 * billing that this stand-in never takes, so neither makes an account or credits anything.
	 */
	private void smsSent(Client c, String text, String number) throws IOException {
		log("[" + c.id + "] SMS '" + text + "' to " + number + ": not paid, no account made, balance unchanged");
	}

	private void chat(Client c, Player p, String text) throws IOException {
		if (text.equals("cauca")) {
			fish(c, p);
		} else if (text.equals("banca")) {
			int gain = p.fish * FISH_PRICE;
			p.xu += gain;
			c.info(p.fish == 0 ? "B\u1ea1n kh\u00f4ng c\u00f3 c\u00e1 \u0111\u1ec3 b\u00e1n." : "B\u1ea1n b\u00e1n " + p.fish + " con c\u00e1 \u0111\u01b0\u1ee3c " + gain + " xu.");
			p.fish = 0;
			c.send(balance(p));
		} else if (text.equals("veso")) {
			if (!pay(p, TICKET_PRICE, 0)) {
				c.info("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
				return;
			}
			int number = random.nextInt(100), draw = random.nextInt(100);
			boolean win = number % 10 == draw % 10;
			if (win)
				p.xu += TICKET_PRIZE;
			c.info("V\u00e9 s\u1ed1 " + number + ", k\u1ebft qu\u1ea3 " + draw + ": " + (win ? "tr\u00fang " + TICKET_PRIZE + " xu!" : "kh\u00f4ng tr\u00fang."));
			c.send(balance(p));
		} else if (text.equals("hoaroi")) {
			for (Player o : inPlace(p)) {
				o.client.info(p.name + " t\u1eb7ng hoa cho m\u1ecdi ng\u01b0\u1eddi.");
				o.client.send(new Frame(OUT_FLOWERS));
			}
			c.info("\u0110\u00e3 t\u1eb7ng hoa.");
			c.send(new Frame(OUT_FLOWERS));
		} else {
			for (Player o : inPlace(p)) { // U ChatTabs and G TabView show them
				Frame f = new Frame(OUT_CHAT);
				f.out.writeUTF(p.name + ": " + text);
				o.client.send(f);
			}
		}
	}

	private void fish(Client c, Player p) throws IOException {
		boolean caught = random.nextInt(3) != 0;
		Frame f = new Frame(OUT_FISH);
		f.out.writeShort(caught ? FISH_ITEM : -1);
		c.send(f);
		if (!caught) {
			c.info("C\u00e1 \u0111\u00e3 tho\u00e1t.");
		} else {
			p.fish++;
			c.info("B\u1ea1n c\u00e2u \u0111\u01b0\u1ee3c m\u1ed9t con c\u00e1, \u0111ang c\u00f3 " + p.fish + " con.");
		}
	}

	/** Tells each player in place who sees it where the others stand. */
	void sendPlace(int place) throws IOException {
		for (Player o : players.values()) {
			if (o.client == null || !o.seesPlace || o.place != place)
				continue;
			List<Player> others = inPlace(o);
			Frame f = new Frame(OUT_PLACE);
			f.out.writeByte(others.size());
			for (Player x : others) {
				f.out.writeInt(x.id);
				f.out.writeUTF(x.name);
				f.out.writeByte(x.tileX);
				f.out.writeByte(x.tileY);
			}
			o.client.send(f);
		}
	}

	// ---- state helpers ----

	private List<Player> inPlace(Player p) {
		List<Player> list = new ArrayList<Player>();
		for (Player o : players.values())
			if (o != p && o.client != null && o.place == p.place)
				list.add(o);
		return list;
	}

	private Player byId(int id) {
		for (Player o : players.values())
			if (o.id == id)
				return o;
		return null;
	}

	private static boolean isTable(int room, int table) {
		return room >= 0 && room < ROOMS && table >= 0 && table < TABLES_PER_ROOM;
	}

	private static boolean pay(Player p, int xu, int luong) {
		if (p.xu < xu || p.luong < luong)
			return false;
		p.xu -= xu;
		p.luong -= luong;
		return true;
	}

	/**
	 * The first ten of the richest (IN_RICHEST) or the strongest (IN_TABLES) of a category, or all
	 * known players. Category 0 is the main account (xu, level), 1 the farm: luong, the balance
	 * that G's transfer to the farm account fills (GameMenu.TRANSFER), and the farm goods delivered.
	 */
	private String top(final int cmd, int category) {
		List<Player> list = new ArrayList<Player>(players.values());
		boolean ranked = cmd != IN_PLAYERS;
		final boolean farm = category == 1;
		if (ranked)
			Collections.sort(list, new Comparator<Player>() {
				public int compare(Player a, Player b) {
					return rank(cmd, farm, b) - rank(cmd, farm, a);
				}
			});
		StringBuilder s = new StringBuilder(!ranked ? "Ng\u01b0\u1eddi ch\u01a1i:" : cmd == IN_RICHEST ? (farm ? "Ph\u00fa n\u00f4ng:" : "Top \u0111\u1ea1i gia:") : farm ? "Th\u1ea7n n\u00f4ng:" : "Top cao th\u1ee7:");
		for (int i = 0; i < list.size() && i < 10; i++) {
			Player o = list.get(i);
			s.append(i == 0 ? " " : ", ").append(ranked ? i + 1 : o.id).append(". ").append(o.name);
			if (ranked)
				s.append(" ").append(cmd == IN_RICHEST ? rank(cmd, farm, o) + (farm ? " l\u01b0\u1ee3ng" : " xu") : farm ? o.goods + " n\u00f4ng s\u1ea3n" : "c\u1ea5p " + o.level);
		}
		return s.toString();
	}

	private static int rank(int cmd, boolean farm, Player p) {
		return cmd == IN_RICHEST ? (farm ? p.luong : p.xu) : farm ? p.goods : p.level;
	}

	private static String join(List<String> list) {
		StringBuilder s = new StringBuilder();
		for (String x : list)
			s.append(s.length() > 0 ? ", " : "").append(x);
		return s.toString();
	}

	// ---- reply payloads ----

	/** One row for each player seated at p's table. */
	private Frame results(Player p) throws IOException {
		List<Player> list = new ArrayList<Player>();
		for (Player o : players.values())
			if (o.room == p.room && o.table == p.table)
				list.add(o);
		Frame f = new Frame(OUT_RESULTS);
		f.out.writeByte(list.size());
		for (Player o : list) {
			f.out.writeUTF(o.name);
			f.out.writeByte(0);
			f.out.writeInt(0);
			f.out.writeInt(0);
			f.out.writeInt(0);
		}
		return f;
	}

	private static Frame balance(Player p) throws IOException {
		Frame f = new Frame(OUT_BALANCE);
		f.out.writeInt(p.xu);
		f.out.writeInt(p.luong);
		return f;
	}

	/** As game.Catalogue.load reads it (unnamed.MessageHandler reads only the region table). */
	private static Frame catalogue() throws IOException {
		Frame f = new Frame(OUT_CATALOGUE);
		DataOutputStream o = f.out;
		regions(o);
		o.writeShort(ITEMS.length);
		for (Object[] i : ITEMS) {
			boolean product = (Integer) i[2] != 0;
			o.writeByte(product ? 1 : 0);
			o.writeShort((Integer) i[0]);
			o.writeUTF((String) i[1]);
			o.writeByte((Integer) i[2]);
			o.writeInt((Integer) i[3]);
			o.writeInt((Integer) i[4]);
			o.writeShort(0);
			if (product) {
				o.writeByte(0); // gender: any
				o.writeInt((Integer) i[5]); // category (the area whose shop sells it)
				o.writeShort(-1); // no parent
				o.writeInt((Integer) i[7]); // level
				o.writeByte((Integer) i[6]); // parts: region 0 at the feet
				for (int j = 0; j < (Integer) i[6]; j++) {
					o.writeShort(0);
					o.writeShort(-4);
					o.writeShort(-20);
				}
			}
		}
		return f;
	}

	/** A region table: one region, image 0, x 0, y 0, 16 x 16. */
	private static void regions(DataOutputStream o) throws IOException {
		o.writeShort(1);
		o.writeShort(0);
		o.writeShort(0);
		o.writeShort(0);
		o.writeByte(16);
		o.writeByte(16);
	}

	/** One blank 16 x 16 image (index 0), as game.ItemDb / unnamed.ImageCache read them. */
	private static Frame images() throws IOException {
		byte[] png = blankPng(16, 16);
		Frame f = new Frame(OUT_IMAGES);
		f.out.writeShort(1);
		f.out.writeShort(0);
		f.out.writeShort(16);
		f.out.writeShort(16);
		f.out.writeShort(1);
		f.out.writeInt(png.length);
		f.out.write(png);
		return f;
	}

	private static Frame farm() throws IOException {
		Frame f = new Frame(OUT_FARM);
		f.out.writeShort(FARM.length + 3);
		for (int[] g : FARM) {
			f.out.writeShort(g[0]);
			f.out.writeShort(g[1]);
			f.out.writeInt(g[2]);
			f.out.writeInt(g[3]);
			f.out.writeInt(g[4]);
		}
		for (int kind = 50; kind <= 52; kind++) { // the animals' growing time (game.WalkingUnit: ItemDb.getItem(kind))
			f.out.writeShort(kind);
			f.out.writeShort(0);
			f.out.writeInt(10 * (kind - 49));
			f.out.writeInt(0);
			f.out.writeInt(0);
		}
		f.out.writeShort(FARM.length); // the same goods for sale
		for (int[] g : FARM) {
			f.out.writeShort(g[1]);
			f.out.writeInt(g[3]);
			f.out.writeInt(g[4]);
		}
		return f;
	}

	/** A plain area map: tile 1 with a border of tile 0. */
	private static Frame map(int place) throws IOException {
		int wide = 16 + (place & 7), high = 12;
		Frame f = new Frame(OUT_MAP);
		f.out.writeByte(wide);
		f.out.writeByte(high);
		for (int y = 0; y < high; y++)
			for (int x = 0; x < wide; x++)
				f.out.writeByte(x == 0 || y == 0 || x == wide - 1 || y == high - 1 ? 0 : 1);
		return f;
	}

	/** A one-note MIDI tune. */
	private static byte[] midi(int note) {
		return new byte[] { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 12,
				0, (byte) 0x90, (byte) note, 64, 96, (byte) 0x80, (byte) note, 64, 0, (byte) 0xff, 0x2f, 0 };
	}

	private static byte[] blankPng(int w, int h) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < h; y++) {
			z.write(0); // filter: none
			for (int x = 0; x < w * 3; x++)
				z.write(0xff);
		}
		z.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(png);
		o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream i = new DataOutputStream(ihdr);
		i.writeInt(w);
		i.writeInt(h);
		i.write(new byte[] { 8, 2, 0, 0, 0 }); // 8-bit RGB
		chunk(o, "IHDR", ihdr.toByteArray());
		chunk(o, "IDAT", raw.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		o.writeInt(data.length);
		o.writeBytes(type);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
