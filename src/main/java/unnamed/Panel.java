/*
 * A list screen with two states. setOpen switches between the city list and the menu and swaps the
 * soft keys; count(), listTop() and paint all read that state. reload measures rows from the font
 * and starts scrollY at the list's full height, and tick shrinks it each frame so the list slides
 * up into place. The visible flag hides the list while a dialog is up, and update restores it once
 * GameCanvas.overlay is null again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The start panel. The top part lists the cities (GameMidlet.serverNames): up and down or the
 * pointer move the cursor, fire connects to the city under it. The left soft key opens the bottom
 * part, a menu of the panel's commands; its right soft key closes it again. serverIndex is the
 * city chosen last, text the player's name and phoneNumber the number to call for support.
 */
public final class Panel extends BaseScreen {
    public static Panel instance;
    public int serverIndex;
    public String text = "";
    public String phoneNumber = "";
    public int cursor;
    public int startCursor;
    public int scroll;
    public int scrollY;
    public Part topPanel;
    public Part bottomPanel;
    private boolean open;
    private boolean visible = true;
    private Vector menu;
    private int rowHeight;
    private Button closeMenu;
    private Button menuButton;
    private Button exitButton;

    /** One of the two parts of the panel: whether it is shown and how tall it is. */
    public static final class Part {
        public boolean visible;
        /**
         * Rows times rowHeight plus 10 px of margin, as set in reload.
         */
        public int height;
    }

    public static Panel getInstance() {
        if (instance == null) {
            instance = new Panel();
        }
        return instance;
    }

    public Panel() {
        topPanel = new Part();
        bottomPanel = new Part();
        topPanel.visible = true;
        menu = new Vector();
        menu.addElement(new Button("Qu\u00ean m\u1eadt kh\u1ea9u", new ForgotPasswordCommand()));
        menu.addElement(new Button("H\u1ed7 tr\u1ee3", new CallSupportCommand(this)));
        menu.addElement(new Button("X\u00f3a b\u1ed9 nh\u1edb t\u1ea1m", new ConfirmClearCacheCommand()));
        menu.addElement(new Button("C\u1eadp nh\u1eadt danh s\u00e1ch", new ReloadAction(this)));
        menu.addElement(new Button("\u0110i\u1ec1u kho\u1ea3n", new OpenUrlAction("http://gamestudio.example/dieukhoan.htm")));
        menu.addElement(new Button("Tho\u00e1t", new ExitCommand()));
        menuButton = new Button("Menu", null);
        closeMenu = new Button("\u0110\u00f3ng", new RestorePanelAction(this));
        leftCmd = menuButton;
        midCmd = new Button("Ch\u1ecdn", null);
        exitButton = new Button("Tho\u00e1t", new ExitAction());
        rightCmd = exitButton;
        onResize();
    }

    public static void setOpen(Panel panel, boolean value) {
        panel.open = value;
        panel.bottomPanel.visible = value;
        // While the menu is open the left soft key has no command, and the right one closes the
        // menu.
        panel.leftCmd = value ? null : panel.menuButton;
        panel.rightCmd = value ? panel.closeMenu : panel.exitButton;
    }

    public static void setVisible(Panel panel, boolean value) {
        panel.visible = value;
    }

    public final void onResize() {
        reload();
    }

    /**
     * Lays the two parts out again for the current screen size and the city list, which then
     * slides in again with the menu closed.
     */
    public final void reload() {
        // Each row is one text line plus 4 px.
        rowHeight = Fonts.textFont.lineHeight() + 4;
        // For example, 5 cities and a 12 px line give 5 * 16 + 10 = 90.
        topPanel.height = GameMidlet.serverNames.length * rowHeight + 10;
        bottomPanel.height = menu.size() * rowHeight + 10;
        setOpen(this, false);
        cursor = serverIndex;
        // The slide starts one full list height below the resting position.
        scrollY = topPanel.height;
    }

    public final void show() {
        visible = true;
        super.show();
    }

    public final void hide() {
        visible = false;
    }

    /**
     * Brings the panel back to the city list: menu closed, cursor on the chosen city.
     */
    public final void restore() {
        setOpen(this, false);
        visible = true;
        cursor = serverIndex;
    }

    /**
     * Back to the start panel after the player has left the game.
     */
    public final void clear() {
        startCursor = serverIndex;
        new ResetPanelAction(this).run();
        new ShowPanelAction(this).run();
    }

    public final void tick() {
        if (!open && scrollY > 0) {
            // Removes a quarter plus 1 each tick, so the offset always reaches 0. 90 becomes 67,
            // then 50, then 37.
            scrollY -= (scrollY >> 2) + 1;
            if (scrollY < 0) {
                scrollY = 0;
            }
        }
    }

    private int count() {
        // The number of rows depends on the state: menu entries when open, cities when closed.
        return open ? menu.size() : GameMidlet.serverNames.length;
    }

    private int listTop() {
        Part part = open ? bottomPanel : topPanel;
        // The box is centred vertically, offset by the slide, with 5 px inside. A 320 px screen
        // and a 90 px part give 115 + 5 = 120 once the slide ends.
        return ((GameCanvas.height - part.height) >> 1) + scrollY + 5;
    }

    public final void update() {
        if (!visible) {
            // Hidden while the connecting dialog covers it; back once that dialog is closed.
            if (GameCanvas.overlay == null) {
                restore();
            }
            return;
        }
        if (ChatLine.getInstance().visible) {
            // The chat line takes the keys; BaseScreen gives it the soft keys.
            super.update();
            return;
        }
        int count = count();
        if (GameCanvas.pointerTapped) {
            for (int i = 0; i < count; ++i) {
                // Hit rows use the same geometry as paint.
                if (GameCanvas.isPointerIn(10, listTop() + i * rowHeight, GameCanvas.width - 20, rowHeight - 1)) {
                    cursor = i;
                    // A tap moves the cursor and raises fire, so the row runs further down in this
                    // update.
                    GameCanvas.keyDown[5] = true;
                }
            }
        }
        if (GameCanvas.keyDown[2]) {
            GameCanvas.keyDown[2] = false;
            // The cursor wraps around in both directions.
            if (--cursor < 0) {
                cursor = count - 1;
            }
        }
        if (GameCanvas.keyDown[8]) {
            GameCanvas.keyDown[8] = false;
            if (++cursor >= count) {
                cursor = 0;
            }
        }
        if (GameCanvas.keyDown[5]) {
            GameCanvas.keyDown[5] = false;
            if (open) {
                Popup.perform((Button) menu.elementAt(cursor));
                if (GameCanvas.overlay != null) {
                    // Hidden under the dialog the entry opened; update restores it once it closes.
                    new HidePanelAction(this).run();
                }
            } else {
                // The chosen city is remembered before the panel hides and the connection starts.
                serverIndex = cursor;
                new HidePanelOnConnectAction(this).run();
                new ConnectCommand(GameMidlet.serverNames[serverIndex]).run();
            }
            return;
        }
        // Key 12 opens the menu only while it is closed, with the cursor on the first entry.
        if (!open && GameCanvas.keyDown[12]) {
            GameCanvas.keyDown[12] = false;
            setOpen(this, true);
            cursor = 0;
            return;
        }
        // Keys not handled above go to BaseScreen.
        super.update();
    }

    public final void paint(Graphics g) {
        g.setColor(0x1D3B39);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        if (visible) {
            Part part = open ? bottomPanel : topPanel;
            int top = listTop();
            // The box starts 5 px above the rows, matching the inner margin in listTop.
            BoxPainter.drawBox(g, 5, top - 5, GameCanvas.width - 10, part.height);
            int count = count();
            for (int i = 0; i < count; ++i) {
                if (i == cursor) {
                    g.setColor(0x5EA09B);
                    g.fillRect(10, top + i * rowHeight, GameCanvas.width - 20, rowHeight - 1);
                }
                String label = open ? ((Button) menu.elementAt(i)).label : GameMidlet.serverNames[i];
                Fonts.textFont.drawString(g, label, GameCanvas.centerX, top + i * rowHeight + 2, 2);
            }
        }
        // The soft keys are drawn even while the list is hidden.
        super.paint(g);
    }
}
