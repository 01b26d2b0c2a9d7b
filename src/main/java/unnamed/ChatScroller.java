/*
 * Holds one chat tab's wrapped text lines and scrolls them smoothly. addMessage wraps and stores
 * lines, and updateScrollLimit recomputes the scrollable range and snaps to the bottom. scroll is
 * called repeatedly to ease toward the chosen line, and paint draws only the lines inside the
 * view. The scroll position lives in static fields, so every tab shares one position.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatScroller {
	public boolean ready;
	public String title;
	public Button leftButton;
	public Button rightButton;
	private Vector lines;
	public String text;
	public int position;
	public boolean closable;
	public int visibleHeight;
	private int lineHeight;
	private int contentHeight;
	private static int scrollTarget;
	private static int scrollY;
	private static int scrollVelocity;
	private static int scrollDelta;

	public ChatScroller(String title, int position, Button leftButton, Button rightButton, boolean closable) {
		lines = new Vector();
		text = "";
		lineHeight = 13;
		contentHeight = 0;
		this.title = title;
		this.position = position;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.closable = closable;
		visibleHeight = main.GameCanvas.height - (ChatTabs.marginY << 1) - 54;
		reset();
		ready = true;
	}

	public final void addMessage(String text) {
		Vector wrapped = Fonts.chatFont.splitLines(text, main.GameCanvas.width - ((ChatTabs.marginX << 1) + 30));
		for (int i = 0, count = wrapped.size(); i < count; i++) {
			lines.addElement(wrapped.elementAt(i));
			// The history is capped at 100 wrapped lines, and each line past that drops the
			// oldest.
			if (lines.size() > 100) {
				lines.removeElementAt(0);
			}
		}
		// Only the tab currently shown recalculates, because the shared scroll state belongs to
		// it.
		if (ChatTabs.getInstance().getTab(ChatTabs.getInstance().currentTab) == this) {
			updateScrollLimit();
		}
	}

	public final void updateScrollLimit() {
		int lineCount = lines.size();
		// This is zero or negative when everything fits, which hides the scrollbar in paint and
		// blocks downward scrolling.
		contentHeight = lineCount * lineHeight - visibleHeight;
		if (lineCount * lineHeight > visibleHeight) {
			// Snaps to the last page in whole lines. With 30 lines of 13 px and visibleHeight 200,
			// the view holds 15 lines (195 px), so scrollY = 390 - 195 = 195.
			scrollY = lineCount * lineHeight - (visibleHeight / lineHeight) * lineHeight;
			scrollTarget = scrollY;
		}
		ScrollBar.getInstance().setRange(visibleHeight, lineCount * lineHeight, scrollY);
	}

	public final void paint(Graphics g) {
		if (contentHeight > 0)
			ScrollBar.getInstance().paint(g, main.GameCanvas.width - 48);
		g.setClip(0, 0, main.GameCanvas.width - (ChatTabs.marginX << 1), main.GameCanvas.height - (ChatTabs.marginY << 1) - 26);
		g.translate(0, -scrollY);
		int i = scrollY / lineHeight;
		if (i < 0) {
			i = 0;
		}
		int end = i + visibleHeight / lineHeight + 1;
		if (end > lines.size()) {
			end = lines.size();
		}
		for (; i < end; i++) {
			String line = (String) lines.elementAt(i);
			Fonts.chatFont.drawString(g, line, 10, i * lineHeight + 5, 0);
		}
	}

	public final void scroll(int direction) {
		if (direction == -1 && scrollTarget >= lineHeight)
			scrollTarget -= lineHeight;
		if (direction == 1 && contentHeight > 0 && scrollTarget < contentHeight)
			scrollTarget += lineHeight;
		if (scrollY != scrollTarget) {
			// Eases toward the target: the gap times 4 feeds scrollVelocity, the bits above 4 move
			// scrollY, and the low 4 bits carry over. Going from 0 toward 13 gives velocity 52,
			// scrollY 3 and carry 4; the next call gives 44, scrollY 5 and carry 12.
			scrollDelta = scrollTarget - scrollY << 2;
			scrollVelocity += scrollDelta;
			scrollY += scrollVelocity >> 4;
			scrollVelocity &= 15;
			ScrollBar.getInstance().scrollTo(scrollY, scrollY + 1);
		}
	}

	public final void reset() {
		scrollY = 0;
		scrollTarget = 0;
		updateScrollLimit();
		scrollTarget = scrollY;
	}

	static {
		Static.regClass(54);
		initStatics();
	}

	public static void initStatics() {

	}

	public static void clears() {
		scrollTarget = 0;
		scrollY = 0;
		scrollVelocity = 0;
		scrollDelta = 0;
	}
}
