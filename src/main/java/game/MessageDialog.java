/*
 * The shared message box: it wraps a text, lays out a centred box sized to the text and the button
 * row, and handles input while it is the canvas dialog. show copies the buttons, resets the
 * selection and computes the layout through onResize. update moves the selection, runs the chosen
 * button's action, and does nothing but count frames while waiting. paint draws either the button
 * row or the moving wait bar. The layout helpers derive every button rectangle from the box, so
 * update and paint always agree on where a button is.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * The shared message box: wrapped text over a row of buttons. The first button passed to show is
 * the one the right soft key runs; the extra buttons, when given, are the row to choose from.
 * While waiting it shows only the text and a moving bar and takes no input.
 */
public final class MessageDialog extends ModalScreen {
	public boolean waiting;
	String message = "";
	private Vector lines = new Vector();
	private Button first;
	private Vector buttons = new Vector();
	private int selected;
	private int tick;
	private int boxX;
	private int boxY;
	private int boxWidth;
	private int boxHeight;

	public final void show(String message, Button first, Vector extras) {
		this.message = message;
		this.first = first;
		// A fresh vector is filled, so later changes to the caller's vector do not affect the row.
		// Without extras, the first button alone forms the row; with neither, the row is empty.
		buttons = new Vector();
		if (extras != null) {
			for (int i = 0; i < extras.size(); i++) {
				buttons.addElement(extras.elementAt(i));
			}
		} else if (first != null) {
			buttons.addElement(first);
		}
		selected = 0;
		tick = 0;
		// Pending keys are cleared so the press that opened the box is not also taken as a choice
		// in it.
		GameCanvas.clearPressedKeys();
		onResize();
	}

	public final void onResize() {
		// The box is the screen width minus 20, capped at 220. For example, a 176 px screen gives
		// 156 and text wrapped at 140; a 320 px screen gives 220.
		boxWidth = GameCanvas.screenWidth - 20 > 220 ? 220 : GameCanvas.screenWidth - 20;
		lines = TextRenderer.labelFont.wrapText(message, boxWidth - 16);
		int lineHeight = TextRenderer.labelFont.getHeight();
		// The height is one line per text line plus 16 px of padding, plus one more line and 12 px
		// when there is a button row or the wait bar to fit.
		boxHeight = lines.size() * lineHeight + 16 + (buttons.size() > 0 || waiting ? lineHeight + 12 : 0);
		boxX = GameCanvas.centerX - boxWidth / 2;
		boxY = GameCanvas.centerY - boxHeight / 2;
	}

	public final void update() {
		tick++;
		// While waiting, no keys or taps are read, so the box cannot be dismissed until waiting is
		// cleared elsewhere.
		if (waiting) {
			return;
		}
		int count = buttons.size();
		if (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[2]) {
			GameCanvas.keyPressed[4] = GameCanvas.keyPressed[2] = false;
			if (count > 0) {
				// Keys 4 and 2 step back and wrap. With 3 buttons, selection 0 becomes (0 + 3 - 1)
				// % 3 = 2. Keys 6 and 8 step forward the same way.
				selected = (selected + count - 1) % count;
			}
		} else if (GameCanvas.keyPressed[6] || GameCanvas.keyPressed[8]) {
			GameCanvas.keyPressed[6] = GameCanvas.keyPressed[8] = false;
			if (count > 0) {
				selected = (selected + 1) % count;
			}
		}
		Button chosen = null;
		int zone = tappedSoftKey();
		// Fire, key 12 or a tap on the left soft-key zone runs the highlighted button. Key 13 or
		// the right zone runs first, even when first is not in the row.
		if (GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12] || zone == 0) {
			GameCanvas.keyPressed[5] = GameCanvas.keyPressed[12] = false;
			if (count > 0) {
				chosen = (Button) buttons.elementAt(selected);
			}
		} else if (GameCanvas.keyPressed[13] || zone == 2) {
			GameCanvas.keyPressed[13] = false;
			chosen = first;
		} else if (GameCanvas.pointerTapped) {
			for (int i = 0; i < count; i++) {
				// Hit rectangles match the painted buttons. When rectangles overlap, the last
				// matching index wins.
				if (GameCanvas.isPointerInRect(buttonX(i), buttonY(), buttonWidth() - 4, TextRenderer.labelFont.getHeight() + 4)) {
					selected = i;
					chosen = (Button) buttons.elementAt(i);
				}
			}
		}
		if (chosen != null) {
			// The tap is consumed only when a button was chosen; a tap that hit nothing stays
			// pending.
			GameCanvas.pointerTapped = false;
			if (chosen.action != null) {
				chosen.action.perform();
			}
		}
	}

	private int buttonWidth() {
		// The row shares the box width minus 8 px equally. For example, 156 px and 3 buttons give
		// 49 px each. The divisor stays 1 for an empty row, to avoid dividing by zero.
		return (boxWidth - 8) / (buttons.size() > 0 ? buttons.size() : 1);
	}

	private int buttonX(int index) {
		return boxX + 6 + index * buttonWidth();
	}

	private int buttonY() {
		// The row sits 10 px above the box's bottom, inside the extra line that onResize adds to
		// the height.
		return boxY + boxHeight - TextRenderer.labelFont.getHeight() - 10;
	}

	public final void paint(Graphics g) {
		Painter.drawPanel(g, boxX, boxY, boxWidth, boxHeight);
		int lineHeight = TextRenderer.labelFont.getHeight();
		for (int i = 0; i < lines.size(); i++) {
			TextRenderer.labelFont.drawText(g, (String) lines.elementAt(i), GameCanvas.centerX, boxY + 8 + i * lineHeight, 2);
		}
		if (waiting) {
			// A short bar runs back and forth under the text.
			int span = boxWidth - 40;
			// The position runs 0 to 2 × span and is folded back past span. With span 100 and tick
			// 150, pos is 200 - 150 = 50, so the bar moves back toward the left.
			int pos = tick % (span * 2);
			if (pos > span) {
				pos = span * 2 - pos;
			}
			g.setColor(Painter.colors[1]);
			g.fillRect(boxX + 10 + pos, buttonY() + lineHeight / 2, 20, 4);
			return;
		}
		for (int i = 0; i < buttons.size(); i++) {
			Button button = (Button) buttons.elementAt(i);
			int w = buttonWidth() - 4;
			if (i == selected) {
				Painter.drawPanel(g, buttonX(i), buttonY(), w, lineHeight + 4, Painter.colors[4], Painter.colors[1], 1);
			} else {
				Painter.drawBox(g, buttonX(i), buttonY(), w, lineHeight + 4);
			}
			TextRenderer.labelFont.drawText(g, button.label, buttonX(i) + w / 2, buttonY() + 2, 2);
		}
	}
}
