/*
 * Scrollable text log for a tab. Appended text is wrapped to the tab width, and only the newest
 * 100 lines are kept. The scroll position lives in static fields shared by every panel, so only
 * the panel showing in the current tab should touch it. paint draws just the visible lines, and
 * scroll eases the offset toward a target one line at a time.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

public final class TextPanel {

	public String title;
	public String input = "";

	public Button leftCommand;
	public Button rightCommand;
	public int priority;
	public boolean active;
	public int viewHeight;
	public boolean closable;

	private Vector lines = new Vector();
	private int lineHeight = 13;
	private int contentHeight = 0;

	private static int scrollTarget;
	private static int scrollOffset = 0;
	private static int scrollVelocity = 0;
	private static int scrollDelta = 0;

	public TextPanel(String title, int priority, Button leftCommand, Button rightCommand, boolean closable) {
		this.title = title;
		this.priority = priority;
		this.leftCommand = leftCommand;
		this.rightCommand = rightCommand;
		this.closable = closable;
		this.viewHeight = GameCanvas.screenHeight - (TabView.borderY << 1) - 54;
		// Runs after viewHeight is set, because reset derives the scroll bounds from it.
		reset();
		active = true;
	}

	public final void appendText(String text) {
		Vector lines = TextRenderer.normalFont.wrapText(text,
				GameCanvas.screenWidth - ((TabView.borderX << 1) + 30));
		int count = lines.size();

		for (int i = 0; i < count; i++) {
			this.lines.addElement(lines.elementAt(i));
			// Once the log passes 100 lines, the oldest line is dropped for each line added.
			if (this.lines.size() > 100) {
				this.lines.removeElementAt(0);
			}
		}

		// Only the visible panel recomputes bounds, because doing so moves the shared scroll
		// offset.
		if (TabView.getCurrent().getTab(TabView.getCurrent().currentTab) == this) {
			updateScrollBounds();
		}

	}

	public final void updateScrollBounds() {
		int totalHeight = this.lines.size();
		this.contentHeight = totalHeight * this.lineHeight - this.viewHeight;
		if (totalHeight * this.lineHeight > this.viewHeight) {
			// When content overflows, the offset snaps to the bottom on a whole-line boundary. For
			// example, 20 lines of 13 make 260; a view of 150 holds 11 full lines (143), so the
			// offset becomes 117.
			scrollOffset = totalHeight * this.lineHeight
					- this.viewHeight / this.lineHeight * this.lineHeight;
			scrollTarget = scrollOffset;
		}
		Scroller.getInstance().setBounds(this.viewHeight, totalHeight * 13, scrollOffset);

	}

	public final void paint(Graphics g) {

		if (contentHeight > 0) {
			Scroller.getInstance().paint(g, GameCanvas.screenWidth - 48);
		}

		int clipX = 0;
		int clipY = 0;
		int clipWidth = GameCanvas.screenWidth - (TabView.borderX << 1);
		int clipHeight = GameCanvas.screenHeight - (TabView.borderY << 1) - 26;
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		g.translate(0, -scrollOffset);
		int startLine;
		if ((startLine = scrollOffset / this.lineHeight) < 0) {
			startLine = 0;
		}

		// The extra line covers a partly visible line at the bottom edge.
		int linesPerPage = this.viewHeight / this.lineHeight + 1;
		int endLine;
		if ((endLine = startLine + linesPerPage) > this.lines.size()) {
			endLine = this.lines.size();
		}

		for (int i = startLine; i < endLine; i++) {
			String line = (String) this.lines.elementAt(i);
			TextRenderer.normalFont.drawText(g, line, 10, i * this.lineHeight + 5, 0);
		}

	}

	public final void scroll(int direction) {

		if (direction == -1 && scrollTarget >= lineHeight) {
			scrollTarget -= lineHeight;
		}

		if (direction == 1 && contentHeight > 0 && scrollTarget < contentHeight) {
			scrollTarget += lineHeight;
		}

		if (scrollOffset != scrollTarget) {
			// Easing in sixteenths: velocity gains four times the gap, the offset moves by
			// velocity/16, and the remainder below 16 carries over. From 0 toward 13: a gap of 52
			// moves 3 and leaves 4; then a gap of 40 makes 44 and moves 2, reaching 5. Any
			// direction other than -1 or 1 only advances this easing.
			scrollDelta = scrollTarget - scrollOffset << 2;
			scrollVelocity += scrollDelta;
			scrollOffset += scrollVelocity >> 4;
			scrollVelocity &= 15;
			Scroller.getInstance().scrollTo(scrollOffset, scrollOffset + 1);
		}
	}

	public final void reset() {
		scrollOffset = 0;
		scrollTarget = 0;
		updateScrollBounds();
		scrollTarget = scrollOffset;
	}

	public static void initStatics() {
	}

	public static void clearStatics() {
		scrollTarget = 0;
		scrollOffset = 0;
		scrollVelocity = 0;
		scrollDelta = 0;
	}

	static {
		Static.regClass(54);
		initStatics();
	}
}
