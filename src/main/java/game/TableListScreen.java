/*
 * Lists the tables of one room as a singleton screen. handleInput moves a wrapping selection by
 * key or tap, and perform opens the password prompt for the selected table. paint draws the room
 * title and one row per table.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * Tables of one lobby room. Choosing a table asks for its password, and EnterTableAction sends the
 * room, the table and the typed password. Fill roomId and tables, then show().
 */
public final class TableListScreen extends GameScreen implements Action {
	private static TableListScreen instance;
	public byte roomId;
	// TableInfo entries, in the order the server sent them.
	public Vector tables;
	public int selectedIndex;

	public static TableListScreen getInstance() {
		if (instance == null) {
			instance = new TableListScreen();
		}
		return instance;
	}

	public TableListScreen() {
		this.tables = new Vector();
		this.leftCmd = new Button("Menu", MenuScreen.getInstance());
		this.midCmd = new Button("Chọn", this);
		// Leaves the lobby altogether, back to the screen the lobby or this list was opened from.
		this.rightCmd = new Button("Đóng", new LobbyCloseAction(LobbyScreen.getInstance()));
	}

	public final void show() {
		LobbyScreen.getInstance().keepParent();
		// Each show starts the selection at the first table.
		this.selectedIndex = 0;
		super.show();
	}

	/**
	 * "Chọn": asks for the password of the selected table; OK sends the join request.
	 */
	public final void perform() {
		// With an empty list, selectedIndex 0 is not below size 0, so no prompt opens.
		if (this.selectedIndex >= this.tables.size()) {
			return;
		}
		GameCanvas.gameState.ask("Mật khẩu", new EnterTableAction(this), 2);
		GameCanvas.dialog = GameCanvas.gameState;
	}

	public final void layout() {
	}

	public final void handleInput() {
		int count = this.tables.size();
		if (count > 0) {
			if (GameCanvas.keyPressed[2]) {
				GameCanvas.keyPressed[2] = false;
				// Adding count minus 1 steps back with wrap: with 4 tables, index 0 goes to 3.
				this.selectedIndex = (this.selectedIndex + count - 1) % count;
			} else if (GameCanvas.keyPressed[8]) {
				GameCanvas.keyPressed[8] = false;
				this.selectedIndex = (this.selectedIndex + 1) % count;
			}
			if (GameCanvas.pointerTapped) {
				for (int i = 0; i < count; i++) {
					// Rows are 18 pixels high on a 20-pixel pitch starting at y 40, matching
					// paint. A tap on the row already selected runs the choose command, and a tap
					// on another row only selects it.
					if (GameCanvas.isPointerInRect(GameCanvas.centerX - 60, 40 + i * 20, 120, 18)) {
						if (this.selectedIndex == i) {
							this.midCmd.action.perform();
						}
						this.selectedIndex = i;
					}
				}
			}
		}
		super.handleInput();
	}

	public final void paint(Graphics g) {
		GameScreen.drawWoodBackground(g);
		// A roomId outside roomLevels draws no title.
		if (this.roomId >= 0 && this.roomId < WordLists.roomLevels.length) {
			TextRenderer.menuFont.drawString(g, WordLists.roomLevels[this.roomId], GameCanvas.centerX, 15, 2);
		}
		for (int i = 0; i < this.tables.size(); i++) {
			TableInfo table = (TableInfo) this.tables.elementAt(i);
			if (i == this.selectedIndex) {
				g.setColor(2293623);
				g.fillRect(GameCanvas.centerX - 60, 40 + i * 20, 120, 18);
			}
			TextRenderer.menuFont.drawString(g, "Bàn " + table.id, GameCanvas.centerX, 42 + i * 20, 2);
		}
		super.paint(g);
	}

	public static void clears() {
		instance = null;
	}
}
