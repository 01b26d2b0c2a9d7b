/*
 * wrap is called again and again with the panel width, and the caller draws text shifted by
 * indent.
 */
package game;

/**
 * One line of the shop's item details. A line wider than its panel is not cut: each wrap call
 * slides it one pixel to the left through indent, and it starts again once its end has shown.
 */
public final class DetailLine {

	public String text;
	public int width;
	public int indent;

	public DetailLine(String text, int width) {
		this.text = text;
		this.width = width;
		indent = 0;
	}

	public final void wrap(int maxWidth) {
		indent--;
		// 20 px of the line's end stay visible for a moment before it starts again.
		if (width + indent < maxWidth - 20) {
			indent = 0;
		}
	}
}
