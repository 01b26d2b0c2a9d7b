/*
 * Edits one line of text inside the game canvas. Once a full keyboard has been seen, handleKey
 * inserts characters directly; otherwise it runs phone multi-tap. In multi-tap, each digit key
 * cycles through its table entry by replacing the pending character until update counts
 * repeatTimer down to zero and commits it. '#' cycles the case and digit modes, and '*' cycles
 * accent forms of the vowel before the cursor. updateScroll keeps the cursor visible and
 * updateMask keeps the password copy; paint draws frame, text and cursor, and a tap inside the
 * field opens the system TextBox instead.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * Single-line text field that takes phone keypad multi-tap or a full keyboard. The key tables and
 * some layout values are static and shared by all instances.
 */
public final class TextInput {

	/**
	 * Tick counts for the multi-tap window; only the entry at REPEAT_DELAY_INDEX is read.
	 */
	private static int[] REPEAT_DELAYS;

	private static int REPEAT_DELAY_INDEX;

	/**
	 * Cursor height in pixels, from normalFont's height plus one.
	 */
	private static int lineHeight;
	/**
	 * Twelve entries, one per key: '0' to '9', then the two slots after '9'. For '0' to '9' the
	 * digit is the last character, which mode 4 takes.
	 */
	private static String[] numberKeys;

	private static String[] numberKeysAccented;
	private static String[] vowelVariants;

	private static String[] numericKeys;
	/**
	 * Set by the first key code between 'A' and 'z', taken as a full keyboard. It is shared by all
	 * fields and stays set until clears().
	 */
	private static boolean typing = false;
	private String text = "";
	private String maskedText = "";
	private String renderText = "";
	private int cursor = 0;
	private int blinkTimer = 10;
	/**
	 * -1984 is the sentinel for no key waiting on a repeat press; the code compares against it
	 * directly.
	 */
	private int lastKey = -1984;
	/**
	 * Ticks left in the multi-tap window. While it is above zero, the last character stays pending
	 * and stays visible in a password.
	 */
	private int repeatTimer = 0;
	/**
	 * Position within the pending key's string.
	 */
	private int keyIndex = 0;
	private int maxLength = 500;
	/**
	 * 0 plain text, 1 numeric, 2 password (masked, ASCII letters and digits only), 3 ASCII letters
	 * and digits only.
	 */
	private int inputType = 0;
	/**
	 * Pixel offset of the text, never positive; text is drawn at x + 5 + scrollX.
	 */
	private int scrollX = 0;
	/**
	 * Index into modeText: 0 lowercase, 1 one capital, 2 uppercase, 3 accented lowercase, 4
	 * digits.
	 */
	private int mode = 0;
	/**
	 * Column of vowelVariants last written by '*', or 0 when none.
	 */
	private int letter = 0;
	private boolean isPassword = false, visibleBar = true;
	public int width, height;
	private static String[] modeText;

	/**
	 * Width reserved at the right for the mode label. It is shared, so the last field to set it
	 * governs all, and it is 0 once typing is set.
	 */
	private static int labelWidth = 0;
	private static int hashKey;
	private static int starKey;

	public String hint = "";
	private static IconSheet icons;

	public static Canvas canvas;

	public Button softKey;

	public int x, y;
	public boolean focused;
	static {
		// Registers class number 12 and builds the tables and icons when the class is first used.
		Static.regClass(12);
		initStatics();
	}

	public static void initStatics() {
		REPEAT_DELAY_INDEX = 2;
		REPEAT_DELAYS = new int[] { 18, 14, 11, 9, 6, 4, 2 };
		lineHeight = 0;
		numberKeys = new String[] { " 0", ".,@?!_1\"/$-():*+<=>;%&~#%^&*{}[];'/1", "abc2", "def3", "ghi4", "jkl5",
				"mno6", "pqrs7", "tuv8", "wxyz9", "*", "#" };
		numberKeysAccented = new String[] { " 0", ".,@?!_1\"/$-():*+<=>;%&~#%^&*{}[];'/1", "a\u0103\u00e2bc2",
				"d\u0111e\u00eaf3", "ghi4", "jkl5", "mno\u00f4\u01A16", "pqrs7", "tu\u01B0v8", "wxyz9", "*", "#" };
		vowelVariants = new String[] { "a\u00E1\u00E0\u1EA3\u00E3\u1EA1", "\u0103\u1EAF\u1EB1\u1EB3\u1EB5\u1EB7",
				"\u00E2\u1EA5\u1EA7\u1EA9\u1EAB\u1EAD", "e\u00E9\u00E8\u1EBB\u1EBD\u1EB9",
				"\u00EA\u1EBF\u1EC1\u1EC3\u1EC5\u1EC7", "i\u00ED\u00EC\u1EC9\u0129\u1ECB",
				"o\u00F3\u00F2\u1ECF\u00F5\u1ECD", "\u00F4\u1ED1\u1ED3\u1ED5\u1ED7\u1ED9",
				"\u01A1\u1EDB\u1EDD\u1EDF\u1EE1\u1EE3", "u\u00FA\u00F9\u1EE7\u0169\u1EE5",
				"\u01B0\u1EE9\u1EEB\u1EED\u1EEF\u1EF1", "y\u00FD\u1EF3\u1EF7\u1EF9\u1EF5" };
		numericKeys = new String[] { "0", "1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9", "0",
				"0" };
		hashKey = '#';
		starKey = '*';
		modeText = new String[] { "abc", "Abc", "ABC", "a\u0103\u00e2", "123" };
		// The icon image is read from the pack, which is closed again right after.
		ResourceLoader.openPack("/effect.av");
		icons = new IconSheet(ResourceLoader.getImage("textbox"), 4, 19);
		ResourceLoader.closePack();
	}

	public TextInput() {
		// These are shared statics; each new field recomputes them from the fonts.
		lineHeight = TextRenderer.normalFont.getHeight() + 1;
		softKey = new Button("Xóa", new MenuCommand(this));
		labelWidth = TextRenderer.smallFont.getWidth("ABC") + 5;
		// canvas keeps the first GameCanvas seen, and TextBoxListener returns to it.
		if (canvas == null)
			canvas = GameCanvas.instance;
	}

	public final void backspace() {
		// Example: "abc" with cursor 2 becomes "ac" with cursor 1; at cursor 0 nothing changes.
		if (cursor > 0 && text.length() > 0) {
			text = text.substring(0, cursor - 1) + text.substring(cursor, text.length());
			cursor--;

			updateScroll();

			updateMask();
		}
	}

	/**
	 * Keeps the cursor inside the visible width, which excludes the mode label. Scrolling left
	 * leaves a 40-pixel margin, and when the text shrinks the view shifts right to fill.
	 */
	private void updateScroll() {
		if (inputType == 2)
			renderText = maskedText;
		else
			renderText = text;

		if (scrollX < 0) {
			// When the text's right end sits left of the usable width, the view shifts so the end
			// lies near the right edge. The clamp below stops that shift at 0.
			if (scrollX + TextRenderer.normalFont.getWidth(renderText) < width - 5 - 13 - labelWidth) {
				scrollX = (width - 10 - labelWidth - TextRenderer.normalFont.getWidth(renderText));
			}
		}

		// Example: with the cursor 30 pixels in and scrollX -40, the sum is -10, so scrollX
		// becomes -30 + 40 = 10 and is then clamped to 0.
		if (scrollX + TextRenderer.normalFont.getWidth(renderText.substring(0, cursor)) <= 0) {
			scrollX = -TextRenderer.normalFont.getWidth(renderText.substring(0, cursor));
			scrollX += 40;
		} else if (scrollX + TextRenderer.normalFont.getWidth(renderText.substring(0, cursor)) >= width - 12
				- labelWidth) {
			// Example with width 130 and labelWidth 20: the limit is 98. A cursor 120 pixels in
			// with scrollX 0 gives 98 - 120 + 2 - 10 = -30, drawing the cursor at x + 95.
			scrollX = (width - 12 - labelWidth - TextRenderer.normalFont.getWidth(renderText.substring(0, cursor)) + 2)
					- (10);
		}
		// never scroll past the left edge
		if (scrollX > 0)
			scrollX = 0;
	}

	private void insertChar(int ch) {
		String temp = "";
		// Types 2 and 3 accept only ASCII letters and digits.
		if (inputType == 2 || inputType == 3) {
			if (!(ch >= '0' && ch <= '9') && !(ch >= 'A' && ch <= 'Z') && !(ch >= 'a' && ch <= 'z')) {
				return;
			}
		}

		// At maxLength the character is dropped.
		if (text.length() < maxLength) {
			// A ':' is stored as '.'.
			if (ch == ':')
				temp = text.substring(0, cursor) + '.';
			else
				temp = text.substring(0, cursor) + (char) ch;

			if (cursor < text.length())
				temp += text.substring(cursor, text.length());
			text = temp;
			cursor++;

			updateMask();

			updateScroll();
		}
	}

	public final boolean handleKey(int key) {
		// Backspace arrives as '\b', -8 or 204; key 19 below also deletes.
		if (key == '\b' || key == -8 || key == 204) {
			backspace();
			return true;
		} else if ((key >= 'A' && key <= 'z')) {
			// A letter key code is read as a full keyboard. From then on, in every field,
			// printable keys are inserted as they are and the mode label is hidden.
			typing = true;
			labelWidth = 0;
		}

		if (typing) {
			if (key == '-') {
				// a quickly repeated '-' turns the '-' before the cursor into '_'
				if (key == lastKey && cursor > 0 && text.charAt(cursor - 1) == '-'
						&& repeatTimer < REPEAT_DELAYS[REPEAT_DELAY_INDEX]) {
					text = text.substring(0, cursor - 1) + '_' + text.substring(cursor, text.length());
					renderText = text;
					updateMask();
					updateScroll();
					// Clearing lastKey makes the next '-' start a new character.
					lastKey = -1984;
					return false;
				}

				lastKey = '-';
			}

			// Codes below 32 fall through to the '#', '*' and keypad handling below.
			if (key >= 32) {
				insertChar(key);
				return false;
			}
		}

		if (key == hashKey) {
			// Numeric fields stay in mode 4.
			if (inputType == 1)
				return false;

			// '#' steps the mode 0, 1, 2, 3, 4 and back to 0. repeatTimer 1 lets update end the
			// step on the next tick.
			if (++mode > 4)
				mode = 0;

			repeatTimer = 1;
			lastKey = key;
			return false;

		} else if (key == starKey) {
			// only in the accented input mode
			if (inputType == 0 && mode == 3) {
				// letter runs from 1 to 6. cycleAccent searches column letter-1 and writes column
				// letter, wrapping from 6 to 0, the plain vowel.
				if (++letter > 6)
					letter = 1;

				cycleAccent();
				repeatTimer = 1;
				lastKey = key;
				return false;
			}
			return false;
		}

		// '*' and '#' use the two key slots after '9'
		if (key == '*')
			key = ':';
		if (key == '#')
			key = ';';

		// After the remap, '0' to ';' gives indices 0 to 11, one for each entry of the
		// twelve-entry key tables.
		if (key >= '0' && key <= ';') {
			if (inputType == 0 || inputType == 2 || inputType == 3) {
				String[] tempArr = null;

				// Types 2 and 3 always use numericKeys, so keys 0 and 1 give only their digit.
				if (inputType == 2 || inputType == 3)
					tempArr = numericKeys;
				else {
					if (mode == 3)
						tempArr = numberKeysAccented;
					else
						tempArr = numberKeys;
				}

				// Pressing the same key again while its window is open replaces the character
				// before the cursor instead of inserting. When repeatTimer reaches zero, update()
				// clears lastKey, which commits the character.
				if (key == lastKey) {

					keyIndex++;
					// Wraps the tap count: on "abc2" taps give 'a', 'b', 'c', '2', and the fifth
					// tap returns to 'a'.
					keyIndex %= tempArr[key - '0'].length();
					char temp = tempArr[key - '0'].charAt(keyIndex);
					char lastChar;

					// Mode 4 ignores keyIndex and takes the key's last character, its digit.
					if (mode == 0 || mode == 3)
						lastChar = Character.toLowerCase(temp);
					else if (mode == 1 || mode == 2)
						lastChar = Character.toUpperCase(temp);
					else
						lastChar = tempArr[key - '0'].charAt(tempArr[key - '0'].length() - 1);

					// The previous press left the cursor just after the pending character, so
					// cursor - 1 is the character replaced.
					String newText = text.substring(0, cursor - 1) + lastChar;
					if (cursor < text.length())
						newText += text.substring(cursor, text.length());
					text = newText;

					// REPEAT_DELAYS[2] gives 11 update() ticks for the next tap of this key.
					repeatTimer = REPEAT_DELAYS[REPEAT_DELAY_INDEX];

					updateMask();

				} else if (text.length() < maxLength) {
					letter = 0;
					// Mode 1 capitalises one letter. A new key pressed while the previous
					// character is still pending drops back to lowercase.
					if (mode == 1 && lastKey != -1984)
						mode = 0;

					keyIndex = 0;
					char temp = tempArr[key - '0'].charAt(keyIndex);
					char lastChar;

					if (mode == 0 || mode == 3)
						lastChar = Character.toLowerCase(temp);
					else if (mode == 1 || mode == 2)
						lastChar = Character.toUpperCase(temp);
					else
						lastChar = tempArr[key - '0'].charAt(tempArr[key - '0'].length() - 1);

					// Inserts at the cursor; the cursor then moves past it so a repeat press can
					// replace it.
					String newText = text.substring(0, cursor) + lastChar;
					if (cursor < text.length())
						newText += text.substring(cursor, text.length());
					text = newText;

					repeatTimer = REPEAT_DELAYS[REPEAT_DELAY_INDEX];
					cursor++;

					updateMask();
					updateScroll();
				} else {
					// Full: nothing was typed, so no character waits for a second press.
					key = -1984;
				}

				// Remembering the key opens its repeat window; a different key next time inserts a
				// new character.
				lastKey = key;
			} else if (inputType == 1) {
				insertChar(key);
				repeatTimer = 1;
			}
		} else {
			// Any other key ends a pending character first.
			keyIndex = 0;
			lastKey = -1984;

			// Left and right wrap around the ends. The flags are cleared so one press moves one
			// position.
			if (GameCanvas.keyPressed[4]) {
				if (cursor > 0) {
					cursor--;
					updateScroll();
					blinkTimer = 5 * 2;

					GameCanvas.keyPressed[4] = false;
				} else {
					cursor = text.length();
					updateScroll();
					blinkTimer = 5 * 2;

					GameCanvas.keyPressed[4] = false;
				}
				return false;
			} else if (GameCanvas.keyPressed[6]) {
				if (cursor < text.length()) {
					cursor++;
					updateScroll();
					blinkTimer = 5 * 2;

					GameCanvas.keyPressed[6] = false;
				} else {
					cursor = 0;
					updateScroll();
					blinkTimer = 5 * 2;

					GameCanvas.keyPressed[6] = false;
				}
				return false;
			} else if (key == 19) {
				backspace();
				return false;
			}
			lastKey = key;
		}
		return true;
	}

	/**
	 * Ticks counted by update; paint uses them for the blink.
	 */
	private int tick = 0;

	public final void paint(Graphics g) {
		boolean isFocused = focused;
		if (inputType == 2)
			renderText = maskedText;
		else
			renderText = text;

		// Resets the clip so the frame is not cut by a clip left over from earlier drawing.
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(0x777777);

		if (isFocused) {
			if (visibleBar) {
				icons.drawFrame(2, x + 1, y + 1, 0, g);
				icons.drawFrame(3, x + width - 5, y + 1, 0, g);

				g.setColor(0x29736B);
				g.fillRect(x + 4, y + 1, width - 8, 2);
				g.fillRect(x + 4, y + 18, width - 8, 2);

				g.setColor(0x294644);
				g.fillRect(x + 4, y + 3, width - 8, 1);

				g.setColor(0x4C827D);
				g.fillRect(x + 4, y + 4, width - 8, 1);

				g.setColor(0x5EA09B);
				g.fillRect(x + 4, y + 5, width - 8, 13);

			}

			if (!typing) {
				// Recomputed from the current mode's text on each focused paint, so the label box
				// fits that mode's label.
				labelWidth = TextRenderer.smallFont.getWidth(modeText[mode]) + 5;
				g.setColor(0xA8FAF0);
				g.fillRect(x + width - labelWidth - 2, y + 4, labelWidth - 2, height - 7);

				TextRenderer.smallFont.drawString(g, modeText[mode], x + width - 5, y + 4, 1);
			}

		} else {
			icons.drawFrame(0, x + 1, y + 1, 0, g);
			icons.drawFrame(1, x + width - 5, y + 1, 0, g);

			g.setColor(0xA8FAF0);
			g.fillRect(x + 4, y + 2, width - 9, 1);
			g.fillRect(x + 4, y + 18, width - 9, 1);

			g.setColor(0x294644);
			g.fillRect(x + 4, y + 3, width - 9, 1);
			g.setColor(0x4C827D);
			g.fillRect(x + 4, y + 4, width - 9, 1);
			g.setColor(0x5EA09B);
			g.fillRect(x + 4, y + 5, width - 9, 13);
		}

		// Clips the text to the area left of the mode label.
		g.setClip(x + 3, y + 1, width - labelWidth - 8, height - 4);
		g.setColor(0);
		// An empty field shows hint in its place.
		if (renderText.equals(""))
			TextRenderer.normalFont.drawString(g, hint, 5 + scrollX + x,
					y + (height - TextRenderer.normalFont.getHeight()) / 2, 0);
		else
			TextRenderer.normalFont.drawString(g, renderText, 5 + scrollX + x,
					y + (height - TextRenderer.normalFont.getHeight()) / 2, 0);

		// The cursor is hidden while a multi-tap character is pending. After a move, blinkTimer
		// keeps it steady for 10 ticks; then it blinks every 5 ticks.
		if (focused && repeatTimer == 0 && (blinkTimer > 0 || ((tick / 5) % 2) == 0)) {
			g.setColor(0xffffff);
			g.fillRect(5 + scrollX + x
					+ TextRenderer.normalFont.getWidth(renderText.substring(0, cursor)) - 1 + 1,
					y + (height - lineHeight) / 2 + 1, 1, lineHeight);
		}
	}

	/**
	 * Password text shows as '*', except the character just typed while its repeat window is still
	 * open.
	 */
	private void updateMask() {
		// Example: text "abc" with cursor 3 and the window open gives "**c"; once update ends the
		// window, it gives "***".
		if (inputType == 2) {
			maskedText = "";
			for (int i = 0; i < text.length(); i++) {
				maskedText += "*";
			}

			if (repeatTimer > 0 && cursor > 0)
				maskedText = maskedText.substring(0, cursor - 1) + text.charAt(cursor - 1)
						+ maskedText.substring(cursor, maskedText.length());
		}
	}

	public final void update() {

		tick++;

		// blinking cursor can be turned off, in favor of showing key code
		if (repeatTimer > 0) {
			repeatTimer--;
			if (repeatTimer == 0) {
				keyIndex = 0;

				// Only the '#' press that entered mode 1 keeps it past expiry. After any typed
				// character, one capital is enough.
				if (mode == 1 && lastKey != hashKey) {
					mode = 0;
				}

				lastKey = -1984;
				updateMask();
			}
		}

		if (blinkTimer > 0) {
			blinkTimer--;
		}

		if (GameCanvas.pointerTapped) {
			// A tap inside the field opens the system text box and focuses the field; a tap
			// elsewhere unfocuses it.
			if (GameCanvas.isPointerInRect(x, y, width, height)) {
				load();
				focused = true;
				return;
			} else {
				focused = false;
			}
		}
	}

	// opens the system text box to edit the text
	private void load() {
		try {
			TextBox tBox;
			// The box starts with a 500 limit and gets maxLength after the text is set. Its "OK"
			// label matches the check in TextBoxListener, which copies the text back.
			tBox = new TextBox("", "", 500, 0);
			TextBoxListener temp = new TextBoxListener(this, tBox);
			tBox.addCommand(new Command("OK", Command.OK, 0));
			tBox.addCommand(new Command("Cancel", Command.CANCEL, 0));
			tBox.setCommandListener(temp);
			// These constraint values are those of MIDP's TextField PASSWORD, NUMERIC and ANY.
			if (inputType == 2)
				tBox.setConstraints(65536);
			else if (inputType == 1)
				tBox.setConstraints(2);
			else
				tBox.setConstraints(0);

			tBox.setString(text);
			tBox.setMaxSize(maxLength);

			// The text box replaces the game canvas until TextBoxListener restores it; on an
			// exception the canvas stays current.
			Display.getDisplay(GameMidlet.instance).setCurrent(tBox);
		} catch (Exception ex) {

		}
	}

	public final String getText() {
		return text;
	}

	public final void setText(String msg) {
		if (msg != null) {
			// Clears any pending multi-tap state so a repeat press cannot overwrite the new text,
			// then puts the cursor at the end.
			keyIndex = 0;
			lastKey = -1984;
			repeatTimer = 0;
			keyIndex = 0;
			text = msg;
			renderText = msg;

			updateMask();

			cursor = msg.length();
			updateScroll();
		}
	}

	/**
	 * Caps the length at 40 characters.
	 */
	public final void setCompact(int mode) {
		maxLength = 40;
	}

	public final void setInputType(int type) {
		inputType = type;

		// Type 1 starts in digit mode 4; other types start in lowercase mode 0.
		if (type == 1)
			mode = 4;
		else
			mode = 0;
	}

	/**
	 * Replaces the vowel before the cursor with its next form; each vowelVariants row holds six
	 * forms, starting with the plain vowel. With the cursor at 0, or a character not in the
	 * searched column, text is unchanged.
	 */
	private void cycleAccent() {
		char temp;
		boolean found = false;
		int foundIndex = 0;
		if (cursor > 0)
			temp = text.charAt(cursor - 1);
		else
			temp = ' ';

		for (int i = 0; i < vowelVariants.length; i++) {
			if (temp == vowelVariants[i].charAt(letter - 1)) {
				found = true;
				foundIndex = i;
				break;
			}
		}

		// Example: after 'a', presses of '*' walk row 0 through columns 1 to 5. At letter 6,
		// column 5 is searched and letter becomes 0, writing column 0, the plain 'a', back.
		if (letter >= 6) {
			letter = 0;
		}

		if (found) {
			text = text.substring(0, cursor - 1) + vowelVariants[foundIndex].charAt(letter)
					+ text.substring(cursor, text.length());
		}
	}

	/**
	 * Releases the shared tables; initStatics() must run again before another field is created or
	 * used.
	 */
	public static void clears() {
		REPEAT_DELAY_INDEX = 0;
		numberKeys = numberKeysAccented = vowelVariants = numericKeys = null;
		lineHeight = 0;
		labelWidth = hashKey = starKey = 0;
		REPEAT_DELAYS = null;
		typing = false;
		icons = null;
		canvas = null;
		modeText = null;
	}
}
