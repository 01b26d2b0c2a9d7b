/*
 * Shows the table list's menu in the overlay and asks how to pay for a picked entry. perform
 * rebuilds entries from TableListScreen's tables each time it runs, and selectIndex remembers the
 * pick in the static selectedId. confirm then shows the payment dialog, whose actions read
 * selectedId, and doAction later runs that entry's button. clears resets the singleton and the
 * pick together, so a new session starts with nothing picked.
 */
package game;

import java.util.Vector;

import app.main.GameCanvas;

/**
 * Menu of paid services. An entry is picked by index; a paid entry asks whether to pay with
 * option 1 or 2 (PayXuAction, PayLuongAction), which requests the purchase through
 * PurchaseManager and then runs the entry's action. The table list's "Menu" opens it (perform):
 * its entries are the tables, entered once paid for.
 */
public final class MenuScreen implements Action {
	/**
	 * Created lazily by getInstance and dropped by clears.
	 */
	private static MenuScreen instance;
	// Id of the entry picked last; the payment actions read it.
	public static int selectedId = -1;
	// Time of the last paid request, stamped by the payment actions.
	public long lastActionTime;
	// The entries' buttons; an entry's id is its index.
	public Vector entries;

	public static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	public MenuScreen() {
		this.entries = new Vector();
	}

	/**
	 * Picks the entry at index, remembers its id and asks how to pay for it.
	 */
	public static void selectIndex(MenuScreen owner, int index) {
		// An index outside the entries is ignored and leaves the previous selectedId in place. For
		// example, with 2 entries, index 2 does nothing.
		if (index < 0 || index >= owner.entries.size()) {
			return;
		}
		selectedId = index;
		confirm(owner);
	}

	/**
	 * Offers the two payment options for the selected entry; the canvas' shared "Không" button
	 * closes the question.
	 */
	public static void confirm(MenuScreen owner) {
		Vector buttons = new Vector();
		buttons.addElement(new Button("xu", new PayXuAction(owner)));
		buttons.addElement(new Button("lượng", new PayLuongAction(owner)));
		// The canvas' shared default button is added last, so the row is "xu", "lượng", then the
		// close button.
		buttons.addElement(GameCanvas.defaultButton);
		GameCanvas.showDialog("Bạn muốn trả bằng gì?", buttons);
	}

	/**
	 * Runs the action of the entry with the given id, if the menu has one.
	 */
	public static void doAction(int id) {
		MenuScreen menu = getInstance();
		// An id outside the current entries does nothing. This matters because perform rebuilds
		// the list, so an id picked earlier may no longer exist.
		if (id >= 0 && id < menu.entries.size()) {
			((Button) menu.entries.elementAt(id)).action.perform();
		}
	}

	/**
	 * Opens the table list's menu: enter, the paid service of the selected table (or of the second
	 * one), the payment of the service picked last, hiding (mode 1), leave, close.
	 */
	public final void perform() {
		TableListScreen list = TableListScreen.getInstance();
		// The entries are rebuilt from scratch, so ids always match the current table order. Every
		// entry's action is the table list itself.
		this.entries.removeAllElements();
		for (int i = 0; i < list.tables.size(); i++) {
			this.entries.addElement(new Button("Bàn " + ((TableInfo) list.tables.elementAt(i)).id, list));
		}
		Vector items = new Vector();
		items.addElement(new Button("Vào bàn", list));
		// The list's selected index is captured now. Changing the selection after the menu opens
		// does not change which entry this button picks.
		items.addElement(new Button("Dịch vụ", new SelectIndexAction(this, list.selectedIndex)));
		// The service of the second table at once, and the payment of the service picked last.
		if (entries.size() > 1) {
			items.addElement(new Button("Dịch vụ " + ((Button) entries.elementAt(1)).label, new PickAction(this)));
		}
		// "Trả tiền" appears only once an entry has been picked, because selectedId starts at -1
		// and clears sets it back to -1.
		if (selectedId >= 0) {
			items.addElement(new Button("Trả tiền", new ConfirmAction(this)));
		}
		items.addElement(new Button("Ẩn", new ConfirmHideAction()));
		items.addElement(new Button("Thoát game", new DisconnectAction(this)));
		items.addElement(new Button("Đóng", new CloseAction(this)));
		// The overlay opens with its first line, "Vào bàn", highlighted.
		GameCanvas.overlay.show(items, 0);
	}

	public static void close() {
		GameCanvas.overlay.visible = false;
		GameCanvas.clearDialog();
	}

	/**
	 * Leaves the game session: closes the connection and goes back to the start screen.
	 */
	public final void disconnect() {
		new ResetAllAction().perform();
	}

	public static void clears() {
		instance = null;
		selectedId = -1;
	}
}
