/*
 * Draws the shared panel look. The singleton lays out a centred frame with a tab strip and a
 * title, and static helpers draw panels, boxes, cells and arrow pairs in the colors palette.
 * drawTitle or showFrame must run before paint, because they set the size and onResize derives the
 * position from the canvas centre. selectTab changes only the title and the highlighted tab. The
 * two arrow sheets are built once, when the class loads, by drawing triangles into a small image.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.main.GameCanvas;

/**
 * Draws the framed panel that the shop, salon and settings screens show centred on the screen,
 * with a tab strip on top, and the boxes, cells and arrows used inside it.
 */
public final class Painter {
	public static Painter instance;
	/** Panel fill, border, tooltip fill and tooltip border. */
	public static int[] colors = new int[] { 0xf5deb3, 0x6b3a10, 0xfff8dc, 0x8b4513, 0x22ff77 };
	/** Arrow frames: 0 plain, 1 highlighted; they point left, and right with transform 3. */
	public static SpriteSheet arrows = new SpriteSheet(makeArrows(false), 6, 9);
	/** The same arrows pointing up; transforms 4 and 7 turn them left and right. */
	public static SpriteSheet sprite = new SpriteSheet(makeArrows(true), 9, 6);
	private String title = "";
	private int width;
	private int height;
	private int tabCount = 1;
	private int currentTab;
	private int x;
	private int y;

	public static Painter getInstance() {
		if (instance == null) {
			instance = new Painter();
		}
		return instance;
	}

	private static Image makeArrows(boolean up) {
		// Each sheet holds two frames side by side: 9 × 6 px each pointing up, or 6 × 9 px each
		// pointing left.
		int w = up ? 18 : 12;
		int h = up ? 6 : 9;
		Image image = Image.createImage(w, h);
		Graphics g = image.getGraphics();
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		// Frame 0 uses the border color and frame 1 is red.
		int[] fill = new int[] { colors[1], 0xff3300 };
		for (int f = 0; f < 2; f++) {
			g.setColor(fill[f]);
			if (up) {
				g.fillTriangle(f * 9 + 4, 0, f * 9, 5, f * 9 + 8, 5);
			} else {
				g.fillTriangle(f * 6, 4, f * 6 + 5, 0, f * 6 + 5, 8);
			}
		}
		// Makes the white background transparent.
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			// Pure white becomes fully transparent, and every other pixel is forced fully opaque.
			rgb[i] = (rgb[i] & 0xffffff) == 0xffffff ? 0 : rgb[i] | 0xff000000;
		}
		return Image.createRGBImage(rgb, w, h, true);
	}

	/**
	 * Sets up the panel: its size, the title of the first tab and how many tabs the strip has.
	 */
	public final void drawTitle(String title, int width, int height, int tabCount) {
		this.title = title;
		this.width = width;
		this.height = height;
		this.tabCount = tabCount;
		// The first tab is selected again and the frame is recentred on the canvas.
		currentTab = 0;
		onResize();
	}

	public final void showFrame(String title, int width, int height, int tabCount) {
		drawTitle(title, width, height, tabCount);
	}

	public final void selectTab(String title, int index) {
		this.title = title;
		currentTab = index;
	}

	public final void onResize() {
		x = GameCanvas.centerX - width / 2;
		y = GameCanvas.centerY - height / 2;
	}

	/**
	 * The current tab's label sits 10 px further right for each tab before it, the others show as
	 * 10 px stubs.
	 */
	public final void paint(Graphics g) {
		int labelWidth = TextRenderer.labelFont.stringWidth(title) + 10;
		for (int i = 0; i < tabCount; i++) {
			if (i != currentTab) {
				// Tabs after the current one are pushed past its label. For example, with a 40 px
				// title, labelWidth is 50; with current tab 1 of 3, tab 0 is at x + 5, the label
				// spans x + 15 to x + 65, and tab 2 starts at x + 65.
				int tabX = x + 5 + i * 10 + (i > currentTab ? labelWidth - 10 : 0);
				drawPanel(g, tabX, y + 4, 10, 20, colors[0], colors[1], 1);
			}
		}
		// The body starts 22 px down, so the 24 px label overlaps its top edge.
		drawPanel(g, x, y + 22, width, height - 22);
		int labelX = x + 5 + currentTab * 10;
		drawPanel(g, labelX, y, labelWidth, 24, colors[0], colors[1], 1);
		TextRenderer.labelFont.drawText(g, title, labelX + labelWidth / 2, y + 5, 2);
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h) {
		drawPanel(g, x, y, w, h, colors[0], colors[1], 2);
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h, int fill, int border, int thickness) {
		g.setColor(fill);
		g.fillRect(x, y, w, h);
		g.setColor(border);
		for (int i = 0; i < thickness; i++) {
			// Each pass draws one rectangle 1 px further inside, so thickness 2 gives a 2 px
			// border within w × h.
			g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
		}
	}

	public static void drawBox(Graphics g, int x, int y, int w, int h) {
		drawPanel(g, x, y, w, h, colors[2], colors[3], 1);
	}

	public static void drawCell(Graphics g, int x, int y, int size) {
		g.setColor(colors[3]);
		// The outline is inset 1 px, leaving a 1 px gap on every side between neighbouring cells.
		g.drawRect(x + 1, y + 1, size - 3, size - 3);
	}

	/**
	 * A pair of arrows facing apart, the left one at x and the right one spacing px further on.
	 */
	public static void drawSprite(Graphics g, int frame, int x, int y, int spacing) {
		arrows.draw(frame, x, y, 0, g);
		// Both arrows use the same frame, so the pair is always highlighted together.
		arrows.draw(frame, x + spacing, y, 3, g);
	}
}
