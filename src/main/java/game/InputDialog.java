/*
 * One dialog object serves every prompt. ask resets the title, action, field type and text, then
 * lays out the box. Each frame, update polls the canvas key flags and soft-key taps. paint draws
 * the panel, title, field and soft-key labels.
 */
package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * The input dialog: a title over one text field. OK (fire or the left soft key) runs the action
 * given to ask, which reads input and closes or replaces the dialog itself; the right soft key
 * deletes a character, or closes the dialog once the field is empty.
 */
public final class InputDialog extends ModalScreen {
	public TextInput input;
	private String title = "";
	private Action action;
	private int boxX;
	private int boxY;
	private int boxWidth;
	private int boxHeight;

	public InputDialog() {
		input = new TextInput();
		input.height = 22;
		onResize();
	}

	/**
	 * type is the field's input type: 0 text, 1 numbers, 2 password.
	 */
	public final void ask(String title, Action action, int type) {
		this.title = title;
		this.action = action;
		input.setInputType(type);
		input.setText("");
		input.focused = true;
		// Drops the keys already pressed, so the press that opened the dialog is not read as OK in
		// the first update.
		GameCanvas.clearPressedKeys();
		onResize();
	}

	public final void onResize() {
		// The width is the screen width less a 20 px margin, capped at 220. A 176 px screen gives
		// 156; a 320 px screen gives 220.
		boxWidth = GameCanvas.screenWidth - 20 > 220 ? 220 : GameCanvas.screenWidth - 20;
		// The box height is the label line, the field and 24 px of padding. The field sits 14 px
		// below the top plus one label line.
		boxHeight = TextRenderer.labelFont.getHeight() + input.height + 24;
		boxX = GameCanvas.centerX - boxWidth / 2;
		boxY = GameCanvas.centerY - boxHeight / 2;
		input.x = boxX + 10;
		input.y = boxY + TextRenderer.labelFont.getHeight() + 14;
		input.width = boxWidth - 20;
	}

	public final void onKey(int keyCode) {
		// Key codes -6, -7 and -5 are never typed into the field. The commands come from the
		// keyPressed flags read in update.
		if (keyCode != -6 && keyCode != -7 && keyCode != -5) {
			input.handleKey(keyCode);
		}
	}

	public final void update() {
		input.update();
		int zone = tappedSoftKey();
		if (GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12] || zone == 0) {
			// The flags are cleared before the action runs, so an action that opens another dialog
			// does not see the same press again.
			GameCanvas.keyPressed[5] = GameCanvas.keyPressed[12] = false;
			GameCanvas.pointerTapped = false;
			if (action != null) {
				action.perform();
			}
		} else if (GameCanvas.keyPressed[13] || zone == 2) {
			GameCanvas.keyPressed[13] = false;
			GameCanvas.pointerTapped = false;
			// With text present, the right key runs the field's own soft-key action. With an empty
			// field it closes the dialog instead.
			if (input.getText().length() > 0) {
				input.softKey.action.perform();
			} else {
				GameCanvas.clearDialog();
			}
		}
	}

	public final void paint(Graphics g) {
		Painter.drawPanel(g, boxX, boxY, boxWidth, boxHeight);
		TextRenderer.labelFont.drawText(g, title, GameCanvas.centerX, boxY + 8, 2);
		input.paint(g);
		// Restores a full-screen clip before the soft-key labels are drawn outside the box.
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// The right label follows the same empty-field test that update uses to pick the right
		// key's action.
		paintSoftKeys(g, "OK", input.getText().length() > 0 ? input.softKey.label : "\u0110\u00f3ng");
	}
}
