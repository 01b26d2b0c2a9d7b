/*
 * Base command type used by lists, soft keys and grid cells; update and paintIcon are the points a
 * subclass can override.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled command: soft-key label, menu line or grid cell, with the action it performs.
 */
public class Button {
	public String label;
	public Action action;

	public Button(String label, Action action) {
		this.label = label;
		this.action = action;
	}

	/**
	 * Called every frame while the button is on the shown grid.
	 */
	public void update() {
	}

	/**
	 * Draws the button as a grid cell with its top-left corner at x, y: the icon in the middle of
	 * the cell, or the label when there is no icon.
	 */
	public void paint(Graphics g, int x, int y) {
		// The middle of the cell is 12 px in from its corner, so a cell at 0, 0 is drawn around
		// 12, 12.
		paintIcon(g, x + 12, y + 12);
	}

	public void paintIcon(Graphics g, int x, int y) {
		// The text starts 7 px up and to the left of the centre point it is given.
		TextRenderer.labelFont.drawText(g, label, x - 7, y - 7, 0);
	}
}
