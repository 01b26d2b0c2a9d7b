/*
 * run either fills a Vector with Buttons and hands it to the slide menu or the options dialog, or
 * does one step at once, such as a server request or a local effect. Menu entries are new
 * PlaceActions of other kinds, so one menu leads to the next without shared state. The table list
 * used by table entries is read from TableListScreen.instance each time run is called.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * The entries of the menus of the player's place (MenuScreen), of the table list (TableListScreen)
 * and of the table (GameScreen); kind picks what one entry does.
 */
public final class PlaceAction implements Action {
    static final int MENU = 0;
    static final int TABLES = 1;
    static final int SHOP = 2;
    static final int FISH = 3;
    static final int FLOWERS = 4;
    static final int FIRE = 5;
    static final int TABLE_MENU = 6;
    static final int SERVICE = 7;
    static final int PASSWORD = 8;
    static final int ENTER_PASSWORD = 9;
    static final int GAME_MENU = 10;
    static final int HOURS = 11;
    static final int LEAVE = 12;

    /**
     * One of the constants above; any other value makes run do nothing, since the switch has no
     * default.
     */
    private final int kind;

    PlaceAction(int kind) {
        this.kind = kind;
    }

    public final void run() {
        TableListScreen table = TableListScreen.instance;
        Vector items = new Vector();
        switch (kind) {
        case MENU:
            items.addElement(new Button("B\u00e0n ch\u01a1i", new PlaceAction(TABLES)));
            items.addElement(new Button("C\u1eeda h\u00e0ng", new PlaceAction(SHOP)));
            items.addElement(new Button("C\u00e2u c\u00e1", new PlaceAction(FISH)));
            items.addElement(new Button("T\u1eb7ng hoa", new PlaceAction(FLOWERS)));
            items.addElement(new Button("C\u00e0i \u0111\u1eb7t", new ShowMenuAction()));
            items.addElement(new Button("Kh\u00e1c", new GameMenuAction(GameMenuAction.MENU)));
            items.addElement(new Button("Tho\u00e1t", new DelayedCommand(new ExitAction())));
            // Index 0 puts the cursor on the first entry.
            GameCanvas.splash.show(items, 0);
            break;
        case TABLES:
            GameCanvas.showLoading("L\u1ea5y danh s\u00e1ch b\u00e0n..");
            // Only the loading text is shown here; the list itself arrives later from the server.
            ServerMessenger.getInstance().requestStrongestList(0);
            break;
        case SHOP:
            Popup.sendAction((byte) 9);
            break;
        case FISH:
            GameCanvas.menuScreen.fish();
            break;
        case FLOWERS:
            // The server is told with the text "hoaroi", and the flowers are spawned locally at
            // once without waiting for a reply.
            NetworkSender.getInstance().send("hoaroi");
            FlowerEffect.spawnFlowers();
            break;
        case FIRE:
            GameCanvas.menuScreen.fire();
            break;
        case TABLE_MENU:
            items.addElement(new Button("V\u00e0o b\u00e0n", new ForwardAction(table)));
            items.addElement(new Button("V\u00e0o b\u00e0n c\u00f3 m\u1eadt kh\u1ea9u", new PlaceAction(ENTER_PASSWORD)));
            items.addElement(new Button("\u0110\u1eb7t m\u1eadt kh\u1ea9u", new PlaceAction(PASSWORD)));
            items.addElement(new Button("D\u1ecbch v\u1ee5", new PlaceAction(SERVICE)));
            items.addElement(new Button("S\u1eb5n s\u00e0ng", new SetFlagAction(table)));
            items.addElement(new Button("Ch\u1ecdn l\u1ea1i", new ResetWithNotifyAction(table)));
            items.addElement(new Button("Tho\u00e1t game", new ShutdownAction(table)));
            GameCanvas.splash.show(items, 0);
            break;
        case SERVICE:
            items.addElement(new Button("xu", new PayXuAction(table)));
            items.addElement(new Button("l\u01b0\u1ee3ng", new PayLuongAction(table)));
            // cancelCommand as the third choice lets the player close the dialog without paying.
            items.addElement(GameCanvas.cancelCommand);
            GameCanvas.showOptions("B\u1ea1n mu\u1ed1n tr\u1ea3 b\u1eb1ng g\u00ec?", items);
            break;
        case PASSWORD:
        case ENTER_PASSWORD:
            // Both password kinds share one input box and differ only in the confirm action. The
            // cast gives the conditional the type Action.
            GameCanvas.worldView.show("M\u1eadt kh\u1ea9u b\u00e0n", kind == PASSWORD ? (Action) new SetPasswordAction() : new RetryAction(table, 1), 2);
            // Setting overlay makes worldView draw and take input above the current screen.
            GameCanvas.overlay = GameCanvas.worldView;
            break;
        case GAME_MENU:
            GameScreen screen = GameScreen.getInstance();
            items.addElement(new Button("B\u00e0n ch\u01a1i", new PlaceAction(TABLES)));
            items.addElement(new Button("H\u1eb9n gi\u1edd", new PlaceAction(HOURS)));
            items.addElement(new Button("B\u1ecf ch\u1ecdn", new ResetScreenAction(screen)));
            GameCanvas.splash.show(items, 0);
            break;
        case HOURS:
            // GameScreen.hours() supplies the ready-made button list.
            GameCanvas.splash.show(GameScreen.hours(), 0);
            break;
        case LEAVE:
            // Action 1 is sent to the server first, then the menu screen is shown locally.
            NetworkSender.getInstance().sendAction(1);
            GameCanvas.menuScreen.show();
            break;
        }
    }
}
