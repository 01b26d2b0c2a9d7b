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
	 * A chat line of another player in the place: it goes to tab 0 ("Chat", made with the first
	 * line), shown at its newest lines, and the view opens over the screen shown, which the
	 * session's close returns to.
	 */
	public final void addLine(String line) {
		if (tabs.size() == 0) {
			tabs.addElement(new TextPanel("Chat", 0, leftCmd, exitButton, false));
		}
		if (GameCanvas.currentScreen != this) {
			session = new PlaceChat(GameCanvas.currentScreen);
			currentTab = 0;
			show();
		}
		getTab(0).appendText(line);
		refresh();
	}

	public final TextPanel getTab(int index) {
		if (index < 0 || index >= tabs.size()) {
			return null;
		}

		return (TextPanel) tabs.elementAt(index);
	}

	/**
	 * Removes the panel; the tab before it becomes current when the current one is gone.
	 */
	public final void closeTab(TextPanel panel) {
		tabs.removeElement(panel);
		if (currentTab >= tabs.size()) {
			currentTab = tabs.size() - 1;
		}

		if (currentTab < 0) {
			currentTab = 0;
		}

		refresh();
	}

	/**
	 * Brings the current tab back to its newest lines.
	 */
	public final void refresh() {
		TextPanel panel = getTab(currentTab);
		if (panel != null) {
			panel.reset();
		}
	}

	public final void layout() {
	}

	public final void handleInput() {
		TextPanel panel = getTab(currentTab);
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
		TextPanel panel = getTab(currentTab);
		if (panel != null) {
			TextRenderer.normalFont.drawText(g, panel.title, borderX + 5, borderY + 3, 0);
			g.translate(borderX, borderY + 20);
			panel.paint(g);
		}

		super.paint(g);
	}

	public static void clears() {
		current = null;
	}
}
