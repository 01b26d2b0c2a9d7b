/*
 * One class serves every entry, and kind picks what perform does. List kinds fill a Vector of
 * Buttons whose actions are further GameMenu or shop commands, then fall through to the overlay;
 * the other kinds act directly and return. Goods entries use kind GOODS + index, which the default
 * case decodes back into an item index and a server id. Each goods entry runs twice: once to open
 * the quantity dialog and once to buy.
 */
package game;

import java.util.Vector;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * Menus of the city map's "Menu" list that the word lists name: the money menu
 * (WordLists.moneyOptions: top-up by SMS, transfer as WordLists.accountTransfers names it, the
 * player's own balances), the games menu (the card game lobby, the shop of the area, the farm
 * goods bought by quantity, the mini games) and the choices at the table the player sits at.
 */
public final class GameMenu implements Action {
	static final int MONEY = 0;
	static final int TRANSFER = 1;
	static final int GAMES = 2;
	static final int TOP_UP = 3;
	static final int SELF = 4;
	static final int LOBBY = 5;
	static final int SHOP = 6;
	static final int TABLE = 7;
	static final int PASSWORD = 8;
	static final int FARM = 9;
	// GOODS + i: the farm goods at index i of ItemDb.items, id i + 1 on the server.
	static final int GOODS = 100;
	// Request 1 of this kind asks the server for the top-up order (MessageRouter.MSG_TOP_UP answers).
	static final byte KIND_TOP_UP = 6;

	private final int kind;

	GameMenu(int kind) {
		this.kind = kind;
	}

	public final void perform() {
		Vector items = new Vector();
		switch (kind) {
		case MONEY:
			items.addElement(new Button(WordLists.moneyOptions[0], new GameMenu(TOP_UP)));
			items.addElement(new Button(WordLists.moneyOptions[1], new GameMenu(TRANSFER)));
			items.addElement(new Button(WordLists.moneyOptions[2], new GameMenu(SELF)));
			break;
		case TRANSFER:
			// ShopItem's currency is the index of the balance paid from: 0 xu, 2 lượng.
			items.addElement(new Button(WordLists.accountTransfers[0], new ShopItem(WordLists.accountTransfers[0], 0)));
			items.addElement(new Button(WordLists.accountTransfers[1], new ShopItem(WordLists.accountTransfers[1], 2)));
			break;
		case GAMES:
			items.addElement(new Button("Chơi bài", new GameMenu(LOBBY)));
			items.addElement(new Button("Cửa hàng", new GameMenu(SHOP)));
			items.addElement(new Button("Đồ nông trại", new GameMenu(FARM)));
			items.addElement(new Button("Câu cá", new CaucaAction()));
			items.addElement(new Button("Bán cá", new BancaAction()));
			items.addElement(new Button("Vé số", new VesoAction()));
			break;
		case TOP_UP:
			GameCanvas.showWaitDialog("Xin chờ..");
			// No body is sent, only the kind, behind a wait dialog.
			SessionSender.getInstance().send(KIND_TOP_UP, null);
			return;
		case SELF:
			// Balance 0 is xu and balance 2 is lượng; index 1 is not shown.
			GameCanvas.showInfo("Tiền: " + GameMidlet.player.money[0] + " xu, " + GameMidlet.player.money[2] + " lượng");
			return;
		case TABLE:
			// The player sits at the table the server named (Seat): go to it, or lock it.
			items.addElement(new Button("Vào bàn", new ShowTableAction()));
			items.addElement(new Button("Đặt mật khẩu", new GameMenu(PASSWORD)));
			// Shown as a dialog rather than through the overlay, hence the return.
			GameCanvas.showDialog("Bạn đã vào bàn " + Seat.table + ".", items);
			return;
		case PASSWORD:
			GameCanvas.gameState.ask("Mật khẩu", new SetPasswordAction(), 2);
			// ask sets up the password prompt first, and then the dialog is pointed at it.
			GameCanvas.dialog = GameCanvas.gameState;
			return;
		case LOBBY:
			LobbyScreen.getInstance().show();
			return;
		case FARM:
			for (int i = 0; i < ItemDb.items.length; i++) {
				// Labels past the end of WordLists.farmItems are empty, but every item still gets
				// an entry.
				items.addElement(new Button(i < WordLists.farmItems.length ? WordLists.farmItems[i] : "", new GameMenu(GOODS + i)));
			}
			// A single tab holds all the goods, and the third argument is null.
			ShopScreen.getInstance().setup(new String[] { "Nông trại" }, new Vector[] { items }, null);
			ShopScreen.getInstance().show();
			return;
		case SHOP:
			ItemShop.requestShop();
			return;
		default:
			// The first choice of the goods asks how many (0-99), the second buys that many.
			if (!ShopScreen.buyDialogOpen) {
				ShopScreen.openDialog();
			} else {
				// For kind 102 this is item index 2 and server id 3, with the quantity taken from
				// the dialog and ItemDb.items[2].costs[0] as the price.
				new SendAction(kind - GOODS + 1, ShopScreen.getQuantity(), ItemDb.items[kind - GOODS].costs[0]).perform();
			}
			return;
		}
		// Reached only by MONEY, TRANSFER and GAMES; the list opens at its first entry.
		GameCanvas.overlay.show(items, 0);
	}
}
