package unnamed;

import java.util.Vector;

/**
 * The chat window: a row of tabs, one ChatScroller each, inset marginX and marginY from the
 * screen edges; currentTab is the tab on show.
 */
public final class ChatTabs {
    public static int marginX;
    public static int marginY;
    private static ChatTabs instance;
    public Vector tabs;
    public int currentTab;

    static {
        cinitclone();
    }

    public static void cinitclone() {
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
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        return (ChatScroller) tabs.elementAt(index);
    }

    public static void clears() {
        instance = null;
        marginX = 0;
        marginY = 0;
    }
}
