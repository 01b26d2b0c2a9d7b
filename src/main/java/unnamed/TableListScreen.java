/*
 * Builds the list of tables from the TABLES reply and enters the picked table through forward,
 * which sends the room, the table number and a password. items (the table numbers as Integers) and
 * rows (their labels) are kept index for index. The static tableIndex and room outlive the screen,
 * so reopening the list reselects the last table and forward knows which room to send. retry and
 * setFlag act on the instance passed in; refresh and clears act on the static state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The table menu: the tables of a room as the server lists them (reply TABLES); tableIndex is
 * the table picked, lastTime the time of the last choice made on it, mode 1 when the table is
 * entered with the password typed in GameCanvas.worldView, and flag a choice the player set for
 * it (1 ready). The left soft key opens the table's menu.
 */
public final class TableListScreen extends Screen {
    public static TableListScreen instance;
    /**
     * An index in the list, not the table number itself; open keeps it selected only while it is
     * below the new count.
     */
    public static int tableIndex;
    public static byte room;
    public long lastTime;
    public int mode;
    public byte flag;

    public TableListScreen() {
        instance = this;
        leftCmd = new Button("Menu", new PlaceAction(PlaceAction.TABLE_MENU));
        midCmd = new Button("V\u00e0o", null);
    }

    /**
     * Reads the TABLES reply (byte room, byte count, count x byte table) and shows the list.
     */
    public static void open(DataInputStream in) throws IOException {
        TableListScreen screen = instance != null ? instance : new TableListScreen();
        room = in.readByte();
        screen.items.removeAllElements();
        screen.rows.removeAllElements();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            int table = in.readByte();
            Icon icon = new Icon();
            screen.items.addElement(new Integer(table));
            screen.rows.addElement(new LabelItem("B\u00e0n " + (table + 1), new ForwardAction(screen), icon));
        }
        screen.heading = "Ph\u00f2ng " + (room + 1);
        // For example, tableIndex 5 with a reply of 4 tables selects nothing (-1), while
        // tableIndex 2 selects the third row.
        screen.setSelected(tableIndex < count ? tableIndex : -1);
        screen.show();
    }

    /**
     * Enters the selected table, with the typed password in mode 1 (for this entry only).
     */
    public static void forward(TableListScreen screen) {
        // With nothing selected, nothing is sent and tableIndex keeps its last value.
        if (screen.selectedIndex < 0) {
            return;
        }
        tableIndex = screen.selectedIndex;
        screen.lastTime = System.currentTimeMillis();
        String password = screen.mode == 1 ? GameCanvas.worldView.box.getText() : "";
        // Cleared before sending, so the next entry goes without the password unless retry sets
        // mode again.
        screen.mode = 0;
        // The table number is read from items at the selected index and goes out as a byte,
        // together with the static room.
        ServerMessenger.getInstance().sendText(room, (byte) ((Integer) screen.items.elementAt(tableIndex)).intValue(), password);
    }

    public static void retry(TableListScreen screen, int mode) {
        GameCanvas.closeDialog();
        screen.mode = mode;
        forward(screen);
    }

    public static void setFlag(TableListScreen screen, byte flag) {
        screen.flag = flag;
    }

    public static void shutdown() {
        GameMidlet.exit();
    }

    /**
     * Makes table id the picked one and selects it on the screen.
     */
    public static void refresh(int id) {
        // id is not checked against the list; open later drops it to -1 when it is past the end.
        tableIndex = id;
        if (instance != null) {
            instance.setSelected(id);
        }
    }

    /**
     * Drops the selection and the last choice, then tells the player to pick again.
     */
    public final void resetAndNotify() {
        setSelected(-1);
        lastTime = 0L;
        mode = 0;
        flag = 0;
        GameCanvas.showMessage("Xin ch\u1ecdn l\u1ea1i b\u00e0n.");
    }

    public final void paint(javax.microedition.lcdui.Graphics g) {
        super.paint(g);
        // The label is drawn only while this screen is the current one, 5 pixels in from the right
        // edge, with anchor 1.
        if (flag == 1 && GameCanvas.currentScreen == this) {
            Fonts.textFont.drawString(g, "S\u1eb5n s\u00e0ng", GameCanvas.width - 5, 4, 1);
        }
    }

    public static void clears() {
        // room keeps its value; tableIndex goes back to the first row.
        instance = null;
        tableIndex = 0;
    }
}
