/*
 * Pop-up list of buttons drawn above the left soft key, which slides up when shown. show installs
 * the items and starts the slide from the full box height. update halves the offset each frame,
 * and handleInput moves the highlight or runs a line. paint and the tap test share the same line
 * geometry, so a tap lands on the line drawn under it.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * The pop-up menu over the current screen: a list of buttons that rises from the left soft key.
 * While it is visible it takes the input; choosing a line hides it and runs the line's action.
 */
public final class Overlay {
	public boolean visible;
	private Vector items = new Vector();
	private int selected;
	private int slide;

	public final void show(Vector items, int selected) {
		this.items = items;
		this.selected = selected;
		// Starting the offset at the full height puts the box just below its resting place, out of
		// view behind the soft-key row.
		slide = boxHeight();
		visible = true;
		GameCanvas.clearPressedKeys();
	}

	private int lineHeight() {
		return TextRenderer.labelFont.getHeight() + 6;
	}

	private int boxHeight() {
		return items.size() * lineHeight() + 6;
	}

	private int boxWidth() {
		// The box is at least 60 px wide and otherwise as wide as the longest label plus 20 px.
		int width = 60;
		for (int i = 0; i < items.size(); i++) {
			int w = TextRenderer.labelFont.stringWidth(((Button) items.elementAt(i)).label) + 20;
			if (w > width) {
				width = w;
			}
		}
		return width;
	}

	private int boxY() {
		// The box rests just above the soft-key labels, lowered by the current slide offset.
		return GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - 10 - boxHeight() + slide;
	}

	/**
	 * Slides the menu up into place, halving the distance each frame.
	 */
	public final void update() {
		// For example, a 54 px box moves 27, 13, 6, 3, 1 and then 0 px below its place, settling
		// after six frames.
		slide >>= 1;
	}

	public final void handleInput() {
		int count = items.size();
		if (GameCanvas.keyPressed[2]) {
			GameCanvas.keyPressed[2] = false;
			if (count > 0) {
				// Up wraps from the first line to the last; with 4 lines, 0 becomes 3.
				selected = (selected + count - 1) % count;
			}
		} else if (GameCanvas.keyPressed[8]) {
			GameCanvas.keyPressed[8] = false;
			if (count > 0) {
				selected = (selected + 1) % count;
			}
		}
		int chosen = -1;
		if (GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12]) {
			GameCanvas.keyPressed[5] = GameCanvas.keyPressed[12] = false;
			chosen = selected;
		} else if (GameCanvas.keyPressed[13]) {
			GameCanvas.keyPressed[13] = false;
			visible = false;
		} else if (GameCanvas.pointerTapped) {
			for (int i = 0; i < count; i++) {
				if (GameCanvas.isPointerInRect(5, boxY() + 3 + i * lineHeight(), boxWidth(), lineHeight() - 1)) {
					// If tap rectangles overlap, the last matching line is chosen.
					chosen = i;
				}
			}
			GameCanvas.pointerTapped = false;
			if (chosen < 0) {
				// A tap outside the lines closes the menu.
				visible = false;
			}
		}
		if (chosen >= 0 && chosen < count) {
			selected = chosen;
			// The menu is hidden before the action runs, so an action that shows the overlay again
			// leaves it visible.
			visible = false;
			Button item = (Button) items.elementAt(chosen);
			if (item.action != null) {
				item.action.perform();
			}
		}
	}

	public final void paint(Graphics g) {
		int y = boxY();
		int width = boxWidth();
		Painter.drawPanel(g, 5, y, width, boxHeight());
		for (int i = 0; i < items.size(); i++) {
			int lineY = y + 3 + i * lineHeight();
			if (i == selected) {
				g.setColor(Painter.colors[4]);
				g.fillRect(8, lineY, width - 6, lineHeight() - 1);
			}
			TextRenderer.labelFont.drawText(g, ((Button) items.elementAt(i)).label, 12, lineY + 3, 0);
		}
		// The "Chọn" and "Đóng" labels are painted at the same height as ModalScreen's soft-key
		// labels.
		int labelY = GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - 5;
		TextRenderer.menuFont.drawString(g, "Ch\u1ecdn", 5, labelY, 0);
		TextRenderer.menuFont.drawString(g, "\u0110\u00f3ng", GameCanvas.screenWidth - 5, labelY, 1);
	}
}
