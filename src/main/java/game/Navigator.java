/*
 * Character creation screen: it reads keys 4 and 6 and taps on the gender label to switch the
 * shared player's gender, and paints the character with the current gender's name. The middle
 * command creates the character and the right command exits. back returns straight to the city map
 * without loading it again.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * Character screen: shows the player's character, keys 4 and 6 (or a tap on either side) switch
 * its gender between the WordLists.genders entries, and "Tạo" sends the creation request.
 */
public final class Navigator extends GameScreen {
	private static Navigator instance;

	public static Navigator getInstance() {
		if (instance == null) {
			instance = new Navigator();
		}
		return instance;
	}

	public Navigator() {
		this.midCmd = new Button("Tạo", new CreateCharacterAction(this));
		this.rightCmd = new Button("Thoát", new ExitAction());
	}

	/**
	 * CityMapScreen.show calls it once the map was shown (phase 0), e.g. from the settings' "Xong":
	 * the map comes back as it was, without loading it again.
	 */
	public final void back() {
		// Keys are cleared so the press that came back here does not also act on the map.
		GameCanvas.clearPressedKeys();
		GameCanvas.currentScreen = CityMapScreen.getInstance();
	}

	public final void layout() {
	}

	/**
	 * Gender 1 is the first entry of WordLists.genders and 2 the second, the values that shop
	 * products compare with.
	 */
	public final void handleInput() {
		// Both keys do the same thing: with only two genders, left and right are the same switch.
		boolean toggle = false;
		if (GameCanvas.keyPressed[4]) {
			GameCanvas.keyPressed[4] = false;
			toggle = true;
		} else if (GameCanvas.keyPressed[6]) {
			GameCanvas.keyPressed[6] = false;
			toggle = true;
		}
		// The tap area is 120 × 20 around the gender label, which is painted at centerY + 32.
		if (GameCanvas.pointerTapped && GameCanvas.isPointerInRect(GameCanvas.centerX - 60, GameCanvas.centerY + 30, 120, 20)) {
			toggle = true;
		}
		if (toggle) {
			// Any value other than 2 becomes 2. For example, a new player with gender 0 becomes 2
			// on the first switch, then 1 on the next.
			GameMidlet.player.gender = (byte) (GameMidlet.player.gender == 2 ? 1 : 2);
		}
		// The base screen's input handling still runs, so the commands work in the same frame as a
		// switch.
		super.handleInput();
	}

	public final void paint(Graphics g) {
		GameScreen.drawWoodBackground(g);
		TextRenderer.menuFont.drawString(g, "Tạo nhân vật", GameCanvas.centerX, 15, 2);
		GameMidlet.player.paint(g, GameCanvas.centerX, GameCanvas.centerY, false);
		// The label index follows the same rule as the switch: gender 2 shows the second name, and
		// anything else shows the first.
		int gender = GameMidlet.player.gender == 2 ? 1 : 0;
		TextRenderer.menuFont.drawString(g, "< " + WordLists.genders[gender] + " >", GameCanvas.centerX, GameCanvas.centerY + 32, 2);
		super.paint(g);
	}

	public static void clears() {
		instance = null;
	}
}
