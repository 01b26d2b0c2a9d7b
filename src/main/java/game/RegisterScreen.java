/*
 * Registration form with two TextInputs laid out around the canvas centre. handleInput moves focus
 * and updates the fields only while inputEnabled is set. show sets it, and RegisterAction receives
 * the screen. onKey sends typed keys to whichever field focusIndex names, and the inherited
 * InputScreen handling runs after the fields.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * Account registration, opened from the start screen. Two fields, user name and password; the
 * register command (WordLists.registerLabels, short form on narrow screens) sends the request
 * through RegisterAction, and the fields stay locked until setInputEnabled unlocks them.
 */
public final class RegisterScreen extends InputScreen {
	private static RegisterScreen instance;
	public TextInput usernameField;
	public TextInput passwordField;
	// Password kept from the field when the request is sent.
	public String password;
	private boolean inputEnabled;
	private int focusIndex;

	public static RegisterScreen getInstance() {
		if (instance == null) {
			instance = new RegisterScreen();
		}
		return instance;
	}

	public RegisterScreen() {
		this.password = "";
		this.usernameField = new TextInput();
		this.usernameField.setCompact(0);
		this.passwordField = new TextInput();
		this.passwordField.setCompact(0);
		this.passwordField.setInputType(2);
		// Screens narrower than 176 pixels get the short label at index 1.
		this.leftCmd = new Button(WordLists.registerLabels[GameCanvas.screenWidth < 176 ? 1 : 0], new RegisterAction(this));
		// Back to the start screen.
		this.rightCmd = new Button("Đóng", new ReturnHomeAction());
		onResize();
	}

	public final void show() {
		// Showing the screen always unlocks the fields before the inherited show runs.
		setInputEnabled(this, true);
		super.show();
	}

	public static void setInputEnabled(RegisterScreen screen, boolean enabled) {
		screen.inputEnabled = enabled;
	}

	public final void onResize() {
		// Both fields are 130 wide and centred at centerX - 65, and they are 45 pixels apart. For
		// example, centerY 160 places them at y 120 and 165.
		TextInput[] fields = { this.usernameField, this.passwordField };
		for (int i = 0; i < 2; i++) {
			fields[i].width = 130;
			fields[i].height = 22;
			fields[i].x = GameCanvas.centerX - 65;
			fields[i].y = GameCanvas.centerY - 40 + i * 45;
		}
	}

	/**
	 * Left empty; placement happens in onResize instead.
	 */
	public final void layout() {
	}

	public final void handleInput() {
		if (this.inputEnabled) {
			// Either key 2 or key 8 switches between the two fields. The flags are cleared so one
			// press toggles only once.
			if (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[8]) {
				GameCanvas.keyPressed[2] = false;
				GameCanvas.keyPressed[8] = false;
				this.focusIndex = 1 - this.focusIndex;
			}
			// Focus is pushed to the fields before update, then read back after it, so a field
			// that changes its own focused flag during update moves focusIndex.
			this.usernameField.focused = this.focusIndex == 0;
			this.passwordField.focused = this.focusIndex == 1;
			this.usernameField.update();
			this.passwordField.update();
			if (this.passwordField.focused) {
				this.focusIndex = 1;
			} else if (this.usernameField.focused) {
				this.focusIndex = 0;
			}
		}
		// Runs whether or not input is enabled, so the inherited handling, including the commands,
		// still works while the fields are locked.
		super.handleInput();
	}

	/**
	 * Keys go to the focused field while input is enabled.
	 */
	public final void onKey(int key) {
		if (this.inputEnabled) {
			(this.focusIndex == 0 ? this.usernameField : this.passwordField).handleKey(key);
		}
	}

	public final void paint(Graphics g) {
		GameScreen.drawWoodBackground(g);
		// The title always uses the long label at index 0, even on narrow screens.
		TextRenderer.menuFont.drawString(g, WordLists.registerLabels[0], GameCanvas.centerX, 15, 2);
		// Each caption is drawn 17 pixels above the top of its field.
		TextRenderer.menuFont.drawString(g, "Tên đăng nhập", this.usernameField.x, this.usernameField.y - 17, 0);
		TextRenderer.menuFont.drawString(g, "Mật khẩu", this.passwordField.x, this.passwordField.y - 17, 0);
		this.usernameField.paint(g);
		this.passwordField.paint(g);
		super.paint(g);
	}

	public static void clears() {
		instance = null;
	}
}
