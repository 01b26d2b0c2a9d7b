/*
 * Singleton behind the Tiện ích menu entry. It keeps the chat helper settings in statics read from
 * the record store. perform builds buttons whose actions call back here. prepareChatTime or
 * prepareChatPosition registers the instance with the canvas updatables, and update then counts
 * frames and sends nextText through CommandRouter each time the stored interval is reached.
 * nextText walks either the word lists loaded by commitWords from avNewWord, or the pieces cut
 * from the quick chat.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * The helper features of the menu: quick chat, timed chat, the vocabulary list that is chatted
 * word by word, and the flower gift. The quick chat is cut into pieces of chatLength characters
 * ended by chatText; the timed chat sends one piece, or with wordChat one word, every interval
 * stored in "avTimeChat" (in ticks of the update loop, 20 per second).
 */
public final class MainApp implements Action, Updatable {

	private static MainApp instance;
	public static String quickChat;
	public static String chatText;
	public static byte chatLength;
	public static Vector chatEntry;
	// Pieces or words sent since the timer was started.
	public static int timerElapsed;
	public static String pendingEnglish;
	public static int selectedWordIndex;
	public static int positionIndex;
	public static int positionValue;
	public String[] englishWords = new String[0];
	public String[] vietnameseWords = new String[0];
	public Button accountItem;
	public boolean chatOpen;
	public boolean wordChat;
	public boolean timerEnabled;
	public int timerCount;
	public short selectedItem = -1;
	private int interval;

	static {
		// Runs once, when the class is first used.
		initStatics();
	}

	public static void initStatics() {
		quickChat = RecordStore.read("avChat");
		if (quickChat == null || quickChat.equals("")) {
			quickChat = getDefaultChat();
		}

		chatText = RecordStore.read("avEnter");
		if (chatText == null || chatText.equals("")) {
			chatText = ".";
		}

		chatLength = 40;
		try {
			// Any failure keeps 40, including a missing record, since parseByte(null) throws, and
			// any value outside -128 to 127.
			chatLength = Byte.parseByte(RecordStore.read("avLengChat"));
		} catch (Exception e) {
		}

		timerElapsed = 0;
		positionIndex = 0;
		selectedWordIndex = 0;
	}

	public static MainApp getInstance() {
		if (instance == null) {
			instance = new MainApp();
			// Called only after instance is set, because commitWords reads the static instance and
			// returns false while it is null.
			commitWords();
		}

		return instance;
	}

	public MainApp() {
		accountItem = new Button("Tiện ích", this);
	}

	public static String getDefaultChat() {
		return "Xin chào cả nhà!";
	}

	/**
	 * Opens the menu of the helper features.
	 */
	public final void perform() {
		Vector items = new Vector();
		items.addElement(new Button("Chat nhanh", new ChatContentAction(this)));
		// The label and action both switch on the same flag, so the entry always offers the
		// opposite of the current state.
		items.addElement(new Button(timerEnabled ? "Tắt chat tự động" : "Chat tự động",
				timerEnabled ? (Action) new ResetChatAction(this) : new ChatTimeStartAction(this)));
		items.addElement(new Button(wordChat ? "Tắt chat từ vựng" : "Chat từ vựng", new ToggleWordChatAction(this)));
		items.addElement(new Button(chatOpen ? "Tắt mở chat" : "Mở chat", new ToggleOpenChatAction(this)));
		items.addElement(new Button("Thêm từ vựng", new ChatTextInputAction(this)));
		items.addElement(new Button("Xóa từ vựng", new DeleteWordPrompt(this)));
		items.addElement(new Button("Gửi chat", new ChatSelectAction()));
		items.addElement(new Button("Tặng hoa rơi", new FlowerGiftCommand(this)));
		items.addElement(new Button(AutoCast.enabled ? "Tắt câu tự động" : "Câu tự động",
				AutoCast.enabled ? (Action) new DisableAutoCastAction() : new EnableAutoCastAction()));
		GameCanvas.overlay.show(items, 0);
	}

	/**
	 * Opens the chat box with the quick chat in it.
	 */
	public static void openChat() {
		PlayerChatBox chat = PlayerChatBox.getInstance();
		chat.input.setText(quickChat);
		chat.active = true;
	}

	public static MainApp getWordStore() {
		return getInstance();
	}

	/**
	 * Reads the vocabulary back from "avNewWord" after a change. False when nothing could be
	 * read, and the lists are then left as they were.
	 */
	public static boolean commitWords() {
		MainApp store = instance;
		byte[] data = RecordStore.readBytes("avNewWord");
		// A missing instance or record returns false before anything is read.
		if (store == null || data == null) {
			return false;
		}

		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// The record holds an int count, then one English and one Vietnamese UTF string per
			// word.
			int count = in.readInt();
			String[] english = new String[count];
			String[] vietnamese = new String[count];
			for (int i = 0; i < count; i++) {
				english[i] = in.readUTF();
				vietnamese[i] = in.readUTF();
			}

			in.close();
			// The lists are swapped in only after a full read, so a failure partway keeps the
			// previous lists.
			store.englishWords = english;
			store.vietnameseWords = vietnamese;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Closes what covers the map before an action on it.
	 */
	public static void prepare() {
		GameCanvas.clearDialog();
		GameCanvas.overlay.visible = false;
	}

	/**
	 * Tells the server the player's action, such as 13 when the fishing line is cast.
	 */
	public static void trigger(byte action) {
		SessionSender.getInstance().sendAction(action);
	}

	/**
	 * Offers the choices for a character of the map.
	 */
	public static void openActor(Actor actor) {
		Vector buttons = new Vector();
		buttons.addElement(new Button("Mời", new InviteAction(actor)));
		GameCanvas.showDialog("Bạn muốn mời người chơi này không ?", buttons);
	}

	/**
	 * The text the chat command sends: the next piece of the quick chat, or with wordChat the
	 * next word.
	 */
	public static String getTarget() {
		return nextText();
	}

	public final void selectItem(int id) {
		selectedItem = (short) id;
	}

	/**
	 * Starts the word chat at the word the player entered, counted from 0.
	 */
	public final void prepareChatPosition() {
		// Reloads first, so positionValue is checked against the current word count.
		commitWords();
		positionIndex = positionValue;
		// Out-of-range input restarts at the first word. With 5 words, 7 or -1 both become 0.
		if (positionIndex < 0 || positionIndex >= englishWords.length) {
			positionIndex = 0;
		}

		register();
	}

	/**
	 * Cuts the quick chat into pieces for the timed chat.
	 */
	public final void prepareChatTime() {
		chatEntry = TextRenderer.factory.create(quickChat, chatText, chatLength);
		// Restarts at the first piece of the newly cut list.
		timerElapsed = 0;
		register();
	}

	private void register() {
		// The contains check keeps the instance from being added twice, which would run update
		// twice per frame and halve the interval.
		if (!GameCanvas.updatables.contains(this)) {
			GameCanvas.updatables.addElement(this);
		}
	}

	private static String nextText() {
		MainApp app = getInstance();
		// Word chat with no words falls back to the quick chat pieces.
		if (app.wordChat && app.englishWords.length > 0) {
			// Wraps to 0 after the last word, and also when the list has shrunk since the last
			// call.
			if (positionIndex >= app.englishWords.length) {
				positionIndex = 0;
			}

			selectedWordIndex = positionIndex;
			String word = app.englishWords[positionIndex] + " : " + app.vietnameseWords[positionIndex];
			positionIndex++;
			return word;
		}

		if (chatEntry == null || chatEntry.size() == 0) {
			return quickChat;
		}

		// Cycles through the pieces by send count. With 3 pieces, the fifth send (timerElapsed 4)
		// takes piece 1.
		return (String) chatEntry.elementAt(timerElapsed % chatEntry.size());
	}

	/**
	 * Sends the next text once every interval while the timer runs.
	 */
	public final void update() {
		if (!timerEnabled) {
			return;
		}

		// The interval is read again at the start of each one, so a new setting applies next.
		if (timerCount == 0) {
			try {
				interval = Integer.parseInt(RecordStore.read("avTimeChat"));
			} catch (Exception e) {
				// An unreadable interval skips the frame without counting, so the read is retried
				// on every frame until it succeeds.
				return;
			}
		}

		timerCount++;
		// At 20 ticks per second, an interval of 100 sends every 5 s. An interval of 0 or less
		// sends on every frame.
		if (timerCount >= interval) {
			timerCount = 0;
			CommandRouter.getInstance().send(nextText());
			// Counted after sending, so the next call picks the next piece.
			timerElapsed++;
		}
	}

	public final void paint(Graphics g) {
	}

	public static void clears() {
		// After this, initStatics must run again before the chat strings are used, since they are
		// left null.
		instance = null;
		quickChat = null;
		chatText = null;
		chatLength = 0;
		chatEntry = null;
		timerElapsed = 0;
		pendingEnglish = null;
		selectedWordIndex = 0;
		positionIndex = 0;
		positionValue = 0;
	}
}
