/*
 * Runs the login screen as a lazily created singleton. handleInput moves focus among the city row
 * and two text fields, changes the selected server, and rebuilds the middle login command whenever
 * the typed name or password changes. paint then draws the panel, labels and fields. The fields
 * take keys through onKey and taps through their own update calls, and onResize places them
 * relative to the canvas centre.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * The start screen: the city to play in (one per server), the account name and the password.
 * The middle command logs in through ConnectAndSendAction with "name password"; the left command
 * opens the start menu (registration, help, clearing the cache, terms). statusText shows at the
 * top right while this screen is shown.
 */
public final class StartScreen extends InputScreen implements Action {
	public static StartScreen instance;
	public static GameScreen screen;
	public static String statusText = "";
	// Index into GameMidlet's parallel server address, port and city name arrays.
	public int serverIndex;
	public String playerName = "";
	// The support number; empty until the server has sent it.
	public String phoneNumber = "";
	TextInput usernameField;
	private TextInput passwordField;
	// 0 the city row, 1 the name, 2 the password.
	private int focusIndex;
	private String loginText;
	private int top;

	public static StartScreen getInstance() {
		if (instance == null) {
			instance = new StartScreen();
		}
		return instance;
	}

	public StartScreen() {
		usernameField = new TextInput();
		usernameField.setCompact(0);
		passwordField = new TextInput();
		passwordField.setCompact(0);
		// Input type 2 makes the field masked and limited to ASCII letters and digits.
		passwordField.setInputType(2);
		leftCmd = new Button("Menu", this);
		rightCmd = new Button("Tho\u00e1t", new ExitAction());
		onResize();
	}

	public final void show() {
		screen = this;
		super.show();
	}

	/**
	 * Back to the start screen with the menu and any dialog closed.
	 */
	public final void reset() {
		GameCanvas.clearDialog();
		GameCanvas.overlay.visible = false;
		show();
	}

	public final void onResize() {
		// top anchors the whole panel 70 pixels above centre. The fields sit at top + 62 and top +
		// 107, and the city row tap area uses the same top.
		top = GameCanvas.centerY - 70;
		TextInput[] fields = { usernameField, passwordField };
		for (int i = 0; i < 2; i++) {
			fields[i].width = 130;
			fields[i].height = 22;
			fields[i].x = GameCanvas.centerX - 65;
			fields[i].y = top + 62 + i * 45;
		}
	}

	/**
	 * The start menu, shown in the overlay.
	 */
	public final void perform() {
		Vector items = new Vector();
		items.addElement(new Button(WordLists.registerLabels[0], new OpenRegisterAction()));
		items.addElement(new Button("Qu\u00ean m\u1eadt kh\u1ea9u", new ShowRecoverHintAction()));
		items.addElement(new Button("H\u1ed7 tr\u1ee3", new CallSupportAction(this)));
		items.addElement(new Button("X\u00f3a b\u1ed9 nh\u1edb t\u1ea1m", new ConfirmClearMemoryAction()));
		items.addElement(new Button("\u0110i\u1ec1u kho\u1ea3n", new OpenTermsAction()));
		items.addElement(new Button("Tho\u00e1t", new OpenUrlAndQuitAction()));
		GameCanvas.overlay.show(items, 0);
	}

	public final void layout() {
	}

	private void moveServer(int delta) {
		int count = GameMidlet.cityNames.length;
		// Adding count before the modulo keeps the result non-negative, since Java's % keeps the
		// sign of the left side: with 3 cities, index 0 and delta -1 gives (0 + 3 - 1) % 3 = 2.
		serverIndex = (serverIndex + count + delta) % count;
	}

	public final void handleInput() {
		// Key slot 2 moves focus back one row and slot 8 forward, both wrapping over the three
		// rows. Each flag is cleared so one press moves once.
		if (GameCanvas.keyPressed[2]) {
			GameCanvas.keyPressed[2] = false;
			focusIndex = (focusIndex + 2) % 3;
		} else if (GameCanvas.keyPressed[8]) {
			GameCanvas.keyPressed[8] = false;
			focusIndex = (focusIndex + 1) % 3;
		} else if (focusIndex == 0 && (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6])) {
			moveServer(GameCanvas.keyPressed[4] ? -1 : 1);
			GameCanvas.keyPressed[4] = GameCanvas.keyPressed[6] = false;
		}
		// A tap on the city row selects it, and on its left or right half changes the city.
		if (GameCanvas.pointerTapped && GameCanvas.isPointerInRect(GameCanvas.centerX - 80, top + 16, 160, 18)) {
			focusIndex = 0;
			moveServer(GameCanvas.pointerX < GameCanvas.centerX ? -1 : 1);
		}
		usernameField.focused = focusIndex == 1;
		passwordField.focused = focusIndex == 2;
		usernameField.update();
		passwordField.update();
		// A tap inside a field makes its update set focused itself, so focusIndex is read back
		// from the fields after their updates.
		if (passwordField.focused) {
			focusIndex = 2;
		} else if (usernameField.focused) {
			focusIndex = 1;
		}
		String login = usernameField.getText() + " " + passwordField.getText();
		// The login command is rebuilt only when the text changes, so its ConnectAndSendAction
		// always carries the current "name password" string without a new object each tick.
		// Screens narrower than 176 pixels take the second label.
		if (!login.equals(loginText)) {
			loginText = login;
			midCmd = new Button(WordLists.loginLabels[GameCanvas.screenWidth < 176 ? 1 : 0], new ConnectAndSendAction(login));
		}
		super.handleInput();
	}

	/**
	 * Keys go to the focused field.
	 */
	public final void onKey(int key) {
		if (focusIndex > 0) {
			(focusIndex == 1 ? usernameField : passwordField).handleKey(key);
		}
	}

	public final void paint(Graphics g) {
		paintWoodScreen(g);
		Painter.drawPanel(g, GameCanvas.centerX - 80, top, 160, 152);
		TextRenderer.labelFont.drawText(g, "Th\u00e0nh ph\u1ed1", GameCanvas.centerX - 65, top + 3, 0);
		Painter.drawPanel(g, GameCanvas.centerX - 70, top + 18, 140, 18, focusIndex == 0 ? Painter.colors[4] : Painter.colors[2], Painter.colors[1], 1);
		TextRenderer.labelFont.drawText(g, GameMidlet.cityNames[serverIndex], GameCanvas.centerX, top + 21, 2);
		Painter.drawSprite(g, focusIndex == 0 ? 1 : 0, GameCanvas.centerX - 78, top + 22, 150);
		TextRenderer.labelFont.drawText(g, "T\u00ean \u0111\u0103ng nh\u1eadp", usernameField.x, usernameField.y - 16, 0);
		TextRenderer.labelFont.drawText(g, "M\u1eadt kh\u1ea9u", passwordField.x, passwordField.y - 16, 0);
		usernameField.paint(g);
		passwordField.paint(g);
		// The clip is reset to the full screen because a field's paint leaves it narrowed to its
		// text area, which would cut off what super.paint draws.
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		super.paint(g);
	}
}
