/*
 * Collects incoming chat lines into tabs and shows them. addLine appends each line to the shared
 * first tab and to a per-sender tab, opening the view if another screen is current. refresh copies
 * the current tab's commands into the soft keys after any tab change. Left and right switch tabs,
 * held up or down scrolls the current one, and paint draws the tab row above the current panel.
 * The instance is shared through getCurrent until clears drops it.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * Screen of chat tabs, each a TextPanel, drawn inside a border of borderX, borderY pixels. Tab 0
 * is the first and cannot be closed from the tab menu.
 */
public final class TabView extends GameScreen {

	private static TabView current;
	public static int borderX = 10;
	public static int borderY = 10;
	private Vector tabs = new Vector();
	public int currentTab;
	public Button exitButton;
	public ChatSession session;

	public static TabView getCurrent() {
		if (current == null) {
			current = new TabView();
		}

		return current;
	}

	public TabView() {
		currentTab = 0;
		leftCmd = new Button("Menu", new TabMenuAction(this));
		exitButton = new Button("Thoát", new SessionCloseAction(this));
	}

	/**
	 * A chat line "name: text" of another player in the place: it goes to tab 0 ("Chat", made with
	 * the first line) and its text to the sender's own tab, which can be closed (made on the
	 * sender's first line after the last close), shown at its newest lines; the view opens over
	 * the screen shown, which the session's close returns to.
	 */
	public final void addLine(String line) {
		if (tabs.size() == 0) {
			tabs.addElement(new TextPanel("Chat", 0, leftCmd, exitButton, false));
		}
		if (GameCanvas.currentScreen != this) {
			// The session is created before show() so it records the screen that was current
			// before this view replaced it.
			session = new PlaceChat(GameCanvas.currentScreen);
			currentTab = 0;
			show();
		}
		getTab(0).appendText(line);
		int colon = line.indexOf(": ");
		// colon > 0 requires a non-empty name, and a line without ": " goes to tab 0 only.
		// Example: "abc: hi" puts "abc: hi" in tab 0 and "hi" in the tab titled "abc".
		if (colon > 0) {
			String name = line.substring(0, colon);
			TextPanel tab = null;
			// The search starts at 1 so tab 0's title is never matched as a sender; with two tabs
			// of the same title, the later one wins.
			for (int i = 1; i < tabs.size(); i++) {
				if (getTab(i).title.equals(name)) {
					tab = getTab(i);
				}
			}
			if (tab == null) {
				tabs.addElement(tab = new TextPanel(name, tabs.size(), leftCmd, exitButton, true));
			}
			tab.appendText(line.substring(colon + 2));
		}
		refresh();
	}

	public final TextPanel getTab(int index) {
		return (TextPanel) tabs.elementAt(index);
	}

	/**
	 * Removes the panel; the tab before it becomes current when the current one is gone.
	 */
	public final void closeTab(TextPanel panel) {
		tabs.removeElement(panel);
		if (currentTab >= tabs.size()) {
			// Example: with three tabs and tab 2 current, closing any tab leaves two, so tab 1
			// becomes current.
			currentTab = tabs.size() - 1;
		}

		if (currentTab < 0) {
			currentTab = 0;
		}

		refresh();
	}

	/**
	 * Brings the current tab back to its newest lines; its commands are the view's soft keys.
	 */
	public final void refresh() {
		TextPanel panel = getTab(currentTab);
		if (panel != null) {
			panel.reset();
			leftCmd = panel.leftCommand;
			rightCmd = panel.rightCommand;
		}
	}

	public final void layout() {
	}

	public final void handleInput() {
		TextPanel panel = getTab(currentTab);
		// Tab switching stops at both ends instead of wrapping.
		if (GameCanvas.keyPressed[4] && currentTab > 0) {
			GameCanvas.keyPressed[4] = false;
			currentTab--;
			refresh();
		} else if (GameCanvas.keyPressed[6] && currentTab < tabs.size() - 1) {
			GameCanvas.keyPressed[6] = false;
			currentTab++;
			refresh();
		}

		if (panel != null) {
			if (GameCanvas.keyHeld[2]) {
				panel.scroll(-1);
			} else if (GameCanvas.keyHeld[8]) {
				panel.scroll(1);
			} else {
				panel.scroll(0);
			}
		}

		super.handleInput();
	}

	public final void paint(Graphics g) {
		// The lines are drawn in TextRenderer.normalFont (black): a light panel over the wood, the
		// soft key labels left below it.
		drawWoodBackground(g);
		Painter.drawPanel(g, borderX, borderY, GameCanvas.screenWidth - (borderX << 1),
				GameCanvas.screenHeight - (borderY << 1) - footerHeight);
		// The tab titles in a row, the current one in black.
		for (int i = 0, x = borderX + 5; i < tabs.size(); x += TextRenderer.normalFont.getWidth(getTab(i++).title) + 10) {
			(i == currentTab ? TextRenderer.normalFont : TextRenderer.smallFont).drawText(g, getTab(i).title, x, borderY + 3, 0);
		}
		TextPanel panel = getTab(currentTab);
		if (panel != null) {
			// The translate moves the origin 20 pixels below the top border, so the panel draws
			// under the tab row in its own coordinates.
			g.translate(borderX, borderY + 20);
			panel.paint(g);
		}

		super.paint(g);
	}

	public static void clears() {
		current = null;
	}
}
