/*
 * A two-row toggle dialog. Keys or taps move selectedRow and flip that row's flag, and the middle
 * command runs SaveGameAction. The flags load from the record when the singleton is built, and
 * delay writes them back. tick and paint pass through to the parent first, so the screen below
 * keeps running under the box. labels[row] holds the shown and hidden words at 0 and 1 and the row
 * name at 2, so a flag indexes its own text directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The settings screen, opened over the screen it came from. Rows 0 and 1 switch the names and the
 * map markers between shown (0) and hidden (1). flags are kept as one byte each under "ShowName".
 */
public class SettingsScreen extends BaseScreen {
	private static SettingsScreen instance;
	private static String[][] labels;
	public int[] flags;
	private int selectedRow;
	private int rowCount = 2;
	private int scrollY;
	private BaseScreen parent;

	static {
		Static.regClass(66);
		initStatics();
	}

	public static void initStatics() {
		labels = new String[][] { { "hi\u1EC7n", "\u1EA9n", "T\u00EAn" }, { "hi\u1EC7n", "\u1EA9n", "Ch\u1EC9 \u0111\u01B0\u1EDDng" } };
	}

	public static SettingsScreen getInstance() {
		if (instance == null) {
			instance = new SettingsScreen();
		}
		return instance;
	}

	SettingsScreen() {
		flags = new int[rowCount];
		midCmd = new Button("Xong", new SaveGameAction());
		load();
	}

	/**
	 * Opens the screen over the current one; it slides up from the bottom.
	 */
	public final void showMenu() {
		// Starting at the screen height puts the box fully below the screen; tick then halves the
		// gap each frame.
		scrollY = GameCanvas.height;
		if (GameCanvas.currentScreen != this) {
			parent = GameCanvas.currentScreen;
		}
		show();
	}

	/**
	 * Waits ms milliseconds, then keeps the flags; the record is one byte per row.
	 */
	public final void delay(int ms) {
		try {
			// An interrupt only cuts the wait short; the flags are written anyway.
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
		}
		byte[] data = new byte[rowCount];
		for (int i = 0; i < rowCount; i++) {
			data[i] = (byte) flags[i];
		}
		MathUtil.saveData("ShowName", data);
	}

	/**
	 * Keeps the settings and goes back to the screen the menu was opened from.
	 */
	public final void save() {
		// delay(0) writes the flags without waiting.
		delay(0);
		if (parent != null) {
			parent.show();
		}
	}

	/**
	 * With no record the defaults stay; a short record keeps the bytes it has.
	 */
	private void load() {
		byte[] data = MathUtil.loadData("ShowName");
		if (data == null) {
			return;
		}
		for (int i = 0; i < rowCount && i < data.length; i++) {
			flags[i] = data[i];
		}
	}

	public final void tick() {
		if (parent != null) {
			parent.tick();
		}
		if (scrollY != 0) {
			// Halves the gap each frame: 320, 160, 80 and on down to 1. Because -1 >> 1 is -1, a
			// gap of 1 becomes 0 and the slide stops.
			scrollY += -scrollY >> 1;
			if (scrollY < 0) {
				scrollY = 0;
			}
		}
	}

	public final void update() {
		// Only one key is handled per frame, in the order up, down, left, right.
		if (GameCanvas.keyDown[2]) {
			GameCanvas.keyDown[2] = false;
			moveRow(-1);
		} else if (GameCanvas.keyDown[8]) {
			GameCanvas.keyDown[8] = false;
			moveRow(1);
		} else if (GameCanvas.keyDown[4]) {
			GameCanvas.keyDown[4] = false;
			adjustValue(-1);
		} else if (GameCanvas.keyDown[6]) {
			GameCanvas.keyDown[6] = false;
			adjustValue(1);
		}
		// A tap on the selected row left or right of its value changes it; a tap above or below
		// moves the selection.
		if (GameCanvas.pointerTapped && GameCanvas.isPointerIn(GameCanvas.centerX - 65, GameCanvas.centerY - 72, 131, 144)) {
			if (GameCanvas.isPointerIn(GameCanvas.centerX - 65, GameCanvas.centerY - 72 + 30 + selectedRow * 15, 131, 25)) {
				// offset is measured from the value column at x 92 in the box; taps within 10
				// pixels of it change nothing.
				int offset = GameCanvas.pointerX - (GameCanvas.centerX - 65 + 92);
				if (offset < -10) {
					adjustValue(-1);
				} else if (offset > 10) {
					adjustValue(1);
				}
			} else if (GameCanvas.pointerY < GameCanvas.centerY - 72 + 35 + selectedRow * 15) {
				moveRow(-1);
			} else {
				moveRow(1);
			}
		}
		super.update();
	}

	private void moveRow(int step) {
		selectedRow += step;
		if (selectedRow < 0) {
			selectedRow = rowCount - 1;
		}
		if (selectedRow >= rowCount) {
			selectedRow = 0;
		}
	}

	private void adjustValue(int step) {
		// With only two states the step's sign is ignored; any change flips between 0 and 1.
		flags[selectedRow] = flags[selectedRow] == 0 ? 1 : 0;
	}

	public final void paint(Graphics g) {
		if (parent != null) {
			parent.paint(g);
		}
		// Clears whatever translation the parent's paint left, then clips to the whole screen
		// before shifting down by scrollY.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		g.translate(0, scrollY);
		BoxPainter.drawBox(g, GameCanvas.centerX - 65, GameCanvas.centerY - 72, 131, 144);
		g.translate(GameCanvas.centerX - 65, GameCanvas.centerY - 72);
		Fonts.textFont.drawString(g, "C\u00E0i \u0111\u1EB7t", 65, 5, 2);
		g.translate(0, 25);
		for (int i = 0; i < rowCount; i++) {
			Fonts.textFont.drawString(g, labels[i][2], 10, 10 + i * 15, 0);
			// flags are expected to be 0 or 1, the only values adjustValue produces, so they pick
			// the shown or hidden word.
			Fonts.textFont.drawString(g, labels[i][flags[i]], 92, 10 + i * 15, 2);
			if (i == selectedRow) {
				Fonts.textFont.drawString(g, "<", 75, 10 + i * 15, 2);
				Fonts.textFont.drawString(g, ">", 109, 10 + i * 15, 2);
			}
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		super.paint(g);
	}

	public static void clears() {
		instance = null;
		labels = null;
	}
}
