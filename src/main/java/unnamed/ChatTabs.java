/*
 * Overlay that shows chat tabs. show takes the current tab's buttons as the popup's soft keys,
 * update scrolls the tab with up and down before the popup's own handling, and paint draws the
 * frame, the titles, then the tab under them. Lines added while the window is closed make the
 * first tab if there is none.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The chat window: a row of tabs, one ChatScroller each, inset marginX and marginY from the
 * screen edges; currentTab is the tab on show. It is shown as GameCanvas.overlay; up and down
 * scroll the tab, its left button opens the chat line and its right button closes the window.
 */
public final class ChatTabs extends Popup {
    public static int marginX;
    public static int marginY;
    private static ChatTabs instance;
    public Vector tabs;
    public int currentTab;

    static {
        // The class initialiser sets the margins, but clears sets them to 0, so initStatics must
        // run again after clears.
        initStatics();
    }

    public static void initStatics() {
        marginX = 10;
        marginY = 10;
    }

    public static ChatTabs getInstance() {
        if (instance == null) {
            instance = new ChatTabs();
        }
        return instance;
    }

    public ChatTabs() {
        tabs = new Vector();
        currentTab = 0;
    }

    /**
     * Returns tab index, or null when there is no such tab.
     */
    public final ChatScroller getTab(int index) {
        // An out-of-range index gives null instead of throwing.
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        return (ChatScroller) tabs.elementAt(index);
    }

    /**
     * Adds a line to the first tab, which is made on the first line.
     */
    public final void addMessage(String text) {
        firstTab().addMessage(text);
    }

    private ChatScroller firstTab() {
        if (tabs.size() == 0) {
            // The lazily made first tab gets a left button that opens the chat line and a right
            // "Đóng" button that closes the window.
            tabs.addElement(new ChatScroller("Chat", 0, new Button("Chat", new GameMenuAction(GameMenuAction.CHAT)),
                    new Button("\u0110\u00f3ng", new CloseAction()), true));
        }
        return getTab(0);
    }

    public final void show() {
        firstTab();
        ChatScroller tab = getTab(currentTab);
        // The window's soft keys are copied from the tab here, so another tab's buttons take
        // effect only on the next show.
        okButton = tab.leftButton;
        closeButton = tab.rightButton;
        // The scroll limit is recomputed on every show, so lines added while the window was closed
        // can be reached.
        tab.updateScrollLimit();
        // Any dialog is closed before this popup becomes the overlay.
        GameCanvas.closeDialog();
        GameCanvas.overlay = this;
    }

    public final void update() {
        ChatScroller tab = getTab(currentTab);
        // Up wins when both keys are set. Both flags are cleared so that the press scrolls once
        // and super.update does not see it.
        int direction = GameCanvas.keyDown[2] ? -1 : GameCanvas.keyDown[8] ? 1 : 0;
        GameCanvas.keyDown[2] = false;
        GameCanvas.keyDown[8] = false;
        if (direction != 0) {
            tab.scroll(direction);
        }
        super.update();
    }

    public final void paint(Graphics g) {
        // The box is inset by the margin on every side; for example, a 240 px wide screen with
        // margin 10 gives 220.
        BoxPainter.drawBox(g, marginX, marginY, GameCanvas.width - (marginX << 1), GameCanvas.height - (marginY << 1));
        for (int i = 0; i < tabs.size(); i++) {
            // Tab titles are placed 50 px apart, starting 10 px inside the box.
            Fonts.textFont.drawString(g, getTab(i).title, marginX + 10 + i * 50, marginY + 6, 0);
        }
        // The tab paints in its own coordinates, starting 26 px below the box top, under the title
        // row.
        g.translate(marginX, marginY + 26);
        getTab(currentTab).paint(g);
        // The translation is reset fully, not undone by the earlier amount, and the clip is
        // restored, so the popup's own drawing is in screen coordinates whatever the tab did.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
    }

    public static void clears() {
        instance = null;
        marginX = 0;
        marginY = 0;
    }
}
