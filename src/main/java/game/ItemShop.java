/*
 * Singleton screen for buying items in a shop area. open filters the catalogue for one category
 * and the player's gender, then builds a general list plus hair, eye and face lists, each sorted
 * by coin price. loadPreview copies the player's worn items onto a preview character. In salon
 * categories it starts a try-on mode, where keys or taps move between three tabs and through their
 * items; in other categories it fills ShopScreen with buy commands. Purchases pass through tryBuy
 * and promptPurchase to a dialog. onItemBought applies the server's reply to both the player and
 * the preview, so open must run before loadPreview.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemShop extends GameScreen {
	private static ItemShop instance;
	/**
	 * A value whose remainder by 5 is 2 selects the salon try-on mode in loadPreview.
	 */
	public int category;
	private int hairIndex;
	private int eyeIndex;
	/**
	 * Selects the try-on tab: 0 hair, 1 eyes, anything else face. moveTab keeps it in 0..2.
	 */
	private int tabIndex;
	private int faceIndex;
	/**
	 * Priced items with no parent. These include hair and eye items, because the parent test only
	 * pairs with the face check.
	 */
	public Vector items;
	private Vector hairItems;
	private Vector eyeItems;
	private Vector faceItems;
	private Button closeButton;
	private Button chooseButton;
	// The area's own commands, set whenever the area is shown or the try-on ends.
	Button menuButton;
	Button pickButton;
	/**
	 * A separate character that try-on changes are applied to, so the player's own items stay
	 * unchanged until a purchase succeeds.
	 */
	private LocalPlayer preview;
	/**
	 * True while the salon try-on is shown. It routes input and painting to the tab controls
	 * instead of walking.
	 */
	boolean previewing = false;
	/**
	 * Counts 0..7 in paint to pulse the tab arrows.
	 */
	private int animFrame;
	String statusText;

	static {
		Static.regClass(48);
		initStatics();
	}

	/**
	 * Restores the area's own left and middle commands, which loadPreview replaces during try-on.
	 */
	public final void show() {
		leftCmd = menuButton;
		midCmd = pickButton;
		super.show();
	}

	public static ItemShop getInstance() {
		if (instance == null) {
			instance = new ItemShop();
		}
		return instance;
	}

	public ItemShop() {
		category     = 0;
		tabIndex     = 0;
		hairIndex    = 0;
		eyeIndex    = 0;
		faceIndex    = 0;
		animFrame    = 0;
		statusText   = "";
		closeButton  = new Button("Đóng", new ShopCloseAction(this));
		chooseButton = new Button("Chọn", new ShopChooseAction(this));
		menuButton   = new Button("Menu", new AreaAction(AreaAction.MENU));
		pickButton   = new Button("Chọn", new AreaAction(AreaAction.PICK));
	}

	/**
	 * A product is kept only if at least one of its two prices is positive, its gender is the
	 * panel's or 0, and its category matches. Each call rebuilds all four lists from scratch.
	 */
	public final void open(int category, LocalPlayer panel) {
		this.category = category;
		animFrame     = 0;
		items         = new Vector();
		eyeItems     = new Vector();
		hairItems     = new Vector();
		faceItems     = new Vector();
		for (int i = 0; i < Catalogue.items.length; i++) {
			if (Catalogue.items[i] instanceof Product) {
				Product item = null;
				item = (Product) Catalogue.items[i];
				if (item instanceof Product && item != null
						&& (item.prices[0] > 0 || item.prices[1] > 0)
						&& (panel.gender == item.gender || item.gender == 0)
						&& category == item.category) {
					// Type 50 goes to hair, 40 to eyes and 30 to faces. A non-face item with
					// parentId -1 also goes to the general list.
					if (item.type == 50) {
						hairItems.addElement(item);
					}
					if (item.type == 40) {
						eyeItems.addElement(item);
					}
					if (item.type == 30) {
						faceItems.addElement(item);
					} else if (item.parentId == -1) {
						items.addElement(item);
					}
				}
			}
		}
		sortByPrice(items);
		sortByPrice(eyeItems);
		sortByPrice(hairItems);
		sortByPrice(faceItems);
	}

	/**
	 * Sorts in place by ascending coin price and returns the same vector. Each slot takes the
	 * cheapest later item by swapping. For example, [30,10,20] becomes [10,30,20] and then
	 * [10,20,30].
	 */
	private static Vector sortByPrice(Vector list) {
		int count = list.size();
		for (int i = 0; i < count - 1; i++) {
			PricedItem itemA = (Product) list.elementAt(i);
			for (int j = i + 1; j < count; j++) {
				PricedItem itemB = (Product) list.elementAt(j);
				if (itemB.prices[0] < itemA.prices[0]) {
					list.setElementAt(itemB, i);
					list.setElementAt(itemA, j);
					itemA = itemB;
				}
			}
		}
		return list;
	}

	/**
	 * An itemId of -1 means the purchase failed, and nothing changes. Otherwise the amount goes to
	 * the coin or gold balance, chosen by currencyType 1 or 2. The bought item replaces a worn
	 * item of the same type or is added, first on the player and then on the preview. Pending
	 * messages are cleared even when the catalogue has no such product.
	 */
	public final void onItemBought(short itemId, int amount, byte currencyType) {
		RecordStore.log(new StringBuffer("on buy item: ").append(itemId).toString());
		if (itemId == -1) {
			GameCanvas.showInfo("Giao dịch không thành công.");
			return;
		}
		if (currencyType == 1) {
			GameMidlet.player.setCoins(amount);
		} else if (currencyType == 2) {
			GameMidlet.player.setGold(amount);
		}
		Product product;
		WornItem equipped;
		if ((product = Catalogue.getProduct(itemId)) != null) {
			if ((equipped = Catalogue.findByType(product.type, GameMidlet.player.items)) != null) {
				equipped.itemId = itemId;
			} else {
				GameMidlet.player.addItem(new WornItem(itemId));
				GameMidlet.player.updateItems();
			}
			GameMidlet.player.setAction(11);
			GameMidlet.player.refreshSprite();
			if (preview != null) {
				if ((equipped = Catalogue.findByType(product.type, preview.items)) != null) {
					equipped.itemId = itemId;
				} else {
					preview.addItem(new WornItem(itemId));
					preview.updateItems();
				}
			}
		}
		GameMidlet.pendingMessages = null;
	}

	public static void requestShop() {
		SessionSender.getInstance().sendAction(9);
	}

	/**
	 * During try-on, dresses the preview in the selected item of the current tab by replacing the
	 * worn item of that type or adding a new one. An index past the end of its list leaves the
	 * preview unchanged.
	 */
	public final void layout() {
		GameCanvas.scene.update();
		if (previewing) {
			Product item = null;
			if (tabIndex == 0) {
				if (hairIndex < hairItems.size()) {
					item = (Product) hairItems.elementAt(hairIndex);
				}
			} else if (tabIndex == 1) {
				if (eyeIndex < eyeItems.size()) {
					item = (Product) eyeItems.elementAt(eyeIndex);
				}
			} else if (faceIndex < faceItems.size()) {
				item = (Product) faceItems.elementAt(faceIndex);
			}
			if (item != null) {
				WornItem equipped;
				if ((equipped = Catalogue.findByType(item.type, preview.items)) != null) {
					equipped.itemId = item.id;
					return;
				} else {
					preview.addItem(new WornItem(item.id));
				}
			}
		}
	}

	/**
	 * Wraps at both ends: stepping back from 0 goes to the last item, and stepping past the last
	 * goes to 0. An empty tab stays at 0.
	 */
	private void moveSelection(int delta) {
		if (tabIndex == 0) {
			hairIndex += delta;
			if (hairIndex < 0) {
				hairIndex = hairItems.size() - 1;
			}
			// This one test also catches an empty list, where stepping back set the index to -1.
			// For example, with three hair items, index 2 + 1 gives 3, which wraps to 0.
			if (hairIndex > hairItems.size() - 1 || hairIndex < 0) {
				hairIndex = 0;
				return;
			}
		} else if (tabIndex == 1) {
			eyeIndex += delta;
			if (eyeIndex < 0) {
				eyeIndex = eyeItems.size() - 1;
			}
			if (eyeIndex > eyeItems.size() - 1 || eyeIndex < 0) {
				eyeIndex = 0;
				return;
			}
		} else {
			faceIndex += delta;
			if (faceIndex < 0) {
				faceIndex = faceItems.size() - 1;
			}
			if (faceIndex > faceItems.size() - 1 || faceIndex < 0) {
				faceIndex = 0;
			}
		}
	}

	/**
	 * Cycles through the three tabs, so -1 from 0 gives 2 and +1 from 2 gives 0.
	 */
	private void moveTab(int delta) {
		tabIndex += delta;
		if (tabIndex < 0) {
			tabIndex = 2;
		}
		if (tabIndex > 2) {
			tabIndex = 0;
		}
	}

	public final void handleInput() {
		if (previewing) {
			// Keys 2 and 8 move between tabs, and 4 and 6 step through items. Each flag is cleared
			// so one press acts only once.
			if (GameCanvas.keyPressed[2]) {
				GameCanvas.keyPressed[2] = false;
				moveTab(-1);
			} else if (GameCanvas.keyPressed[4]) {
				GameCanvas.keyPressed[4] = false;
				moveSelection(-1);
			} else if (GameCanvas.keyPressed[6]) {
				GameCanvas.keyPressed[6] = false;
				moveSelection(1);
			} else if (GameCanvas.keyPressed[8]) {
				moveTab(1);
				GameCanvas.keyPressed[8] = false;
			}
			// Taps count only inside the 120 by 140 frame centred on the screen.
			if (GameCanvas.pointerTapped && GameCanvas.isPointerInRect(GameCanvas.centerX - 60,
					GameCanvas.centerY - 70, 120, 140)) {
				// This is the 20-pixel row level with the current tab's arrows. A tap more than 20
				// pixels left or right of centre steps through items, and a tap near the middle
				// runs the middle command.
				if (GameCanvas.isPointerInRect(GameCanvas.centerX - 60,
						(GameCanvas.centerY - 40) + tabIndex * 5 - 5, 120, 20)) {
					int dx = GameCanvas.pointerX - GameCanvas.centerX;
					if (dx < -20) {
						moveSelection(-1);
					} else if (dx > 20) {
						moveSelection(1);
					} else if (midCmd != null) {
						midCmd.action.perform();
					}
				} else if (GameCanvas.pointerY <
						(GameCanvas.centerY - 40) + tabIndex * 5 - 5) {
					moveTab(-1);
				} else {
					moveTab(1);
				}
			}
		} else {
			// Outside try-on the player walks the area as usual.
			GameMidlet.player.updateMovement();
		}
		super.handleInput();
	}

	/**
	 * A number key other than the walking keys casts the fishing line in the area (AutoCast).
	 */
	public final void onKey(int key) {
		if (!previewing && key >= '0' && key <= '9' && "24568".indexOf(key) < 0) {
			AutoCast.cast();
		}
	}

	/**
	 * When ShopScreen already has a selected product, it is bought here only if this shop opened
	 * that list; otherwise the item goes to MainApp and ShopScreen's right command runs. With no
	 * selection, the chosen product's variants are listed, with the product itself appended last.
	 */
	protected final void onSelect(int index) {
		if (ShopScreen.selectedIndex != -1) {
			PricedItem item = (Product) ShopScreen.products
					.elementAt(ShopScreen.selectedIndex);
			if (ShopScreen.parent == getInstance()) {
				tryBuy(item.id);
				return;
			}
			GameCanvas.clearDialog();
			MainApp.getInstance().selectItem(item.id);
			ShopScreen.getInstance().rightCmd.action.perform();
			return;
		}
		Product item = (Product) items.elementAt(index);
		Vector itemList = Catalogue.getVariants(item.id);
		itemList.addElement(item);
		ShopScreen.open(itemList, preview);
	}

	/**
	 * An itemId of -1 means the item selected on the current try-on tab; any other id is looked up
	 * in the catalogue. The purchase is refused when the player already wears that exact item or
	 * is below its required level.
	 */
	public final void tryBuy(int itemId) {
		Product item;
		if (itemId == -1) {
			if (tabIndex == 0) {
				item = (Product) hairItems.elementAt(hairIndex);
			} else if (tabIndex == 1) {
				item = (Product) eyeItems.elementAt(eyeIndex);
			} else {
				item = (Product) faceItems.elementAt(faceIndex);
			}
		} else {
			item = Catalogue.getProduct(itemId);
		}
		WornItem equipped;
		if ((equipped = Catalogue.findByType(item.type, GameMidlet.player.items)) != null
				&& item.id == equipped.itemId) {
			GameCanvas.showInfo("Bạn đang sử dụng loại này.");
			return;
		}
		if (GameMidlet.stats.level < item.requiredLevel) {
			GameCanvas.showInfo("Bạn chưa đủ cấp độ.");
			return;
		}
		promptPurchase(item);
	}

	/**
	 * When both prices are positive, the player picks the coin or the second currency. Otherwise a
	 * single yes button appears for whichever price is positive. yesCmd is bound to the first
	 * price and noCmd to the second, and the default button is always added last.
	 */
	public static void promptPurchase(PricedItem item) {
		BuyFirstCommand yesCmd = new BuyFirstCommand(item);
		BuySecondCommand noCmd = new BuySecondCommand(item);
		Vector buttons = new Vector();
		String message;
		if (item.prices[0] > 0 && item.prices[1] > 0) {
			buttons.addElement(new Button("xu", yesCmd));
			buttons.addElement(new Button("lượng", noCmd));
			message = "Bạn muốn mua vật này bằng gì?";
		} else {
			message = "Bạn có muốn mua không?";
			if (item.prices[0] > 0) {
				buttons.addElement(new Button("Có", yesCmd));
			}
			if (item.prices[1] > 0) {
				buttons.addElement(new Button("Có", noCmd));
			}
		}
		buttons.addElement(GameCanvas.defaultButton);
		GameCanvas.showDialog(message, buttons);
	}

	/**
	 * Each worn item is copied as a new WornItem with only its id, so try-on changes never reach
	 * the source's list.
	 */
	public final void loadPreview(LocalPlayer source) {
		preview = new LocalPlayer();
		preview.items = new Vector();
		for (int i = 0; i < source.items.size(); i++) {
			WornItem info = new WornItem();
			info.itemId = ((WornItem) source.items.elementAt(i)).itemId;
			preview.addItem(info);
		}
		if (category % 5 == 2) {
			// Salon: items are tried on a copy of the character before buying
			leftCmd  = null;
			midCmd   = chooseButton;
			rightCmd = closeButton;
			previewing = true;
			Painter.getInstance().showFrame("Thẩm mỹ viện", 120, 140, 1);
		} else {
			Vector commands = new Vector();
			for (int i = 0; i < items.size(); i++) {
				// Each command receives its own index, which onSelect later uses to look up the
				// product in items.
				int index = i;
				commands.addElement(new ShopItemCommand(this, "Mua",
						new IndexedActionCommand(this, index), index));
			}
			// Set up before it is shown: the game loop lays out the shown screen meanwhile.
			ShopScreen.getInstance().setup(new String[]{"Đồ"},
					new Vector[]{commands}, null);
			ShopScreen.getInstance().show();
		}
	}

	/**
	 * The scene is painted first, so the try-on frame and text are drawn over it. super.paint then
	 * draws on top of both.
	 */
	public final void paint(Graphics g) {
		GameCanvas.scene.paintBackground(g);
		GameCanvas.scene.paintObjects(g);
		GameCanvas.scene.paintForeground(g);
		if (previewing) {
			Painter.getInstance().paint(g);
			preview.paint(g, GameCanvas.centerX - 5, GameCanvas.centerY - 6,
					false);
			if (animFrame >= 8) {
				animFrame = 0;
			}
			// The two arrows sit at the height of the current tab and shift one pixel inward for
			// half of each 8-frame cycle, because animFrame/4 is 0 or 1.
			Painter.sprite.draw(0, GameCanvas.centerX - 29 + animFrame / 4,
					GameCanvas.centerY - 40 + tabIndex * 5, 4, g);
			Painter.sprite.draw(0, GameCanvas.centerX + 15 - animFrame / 4,
					GameCanvas.centerY - 40 + tabIndex * 5, 7, g);
			animFrame++;
			Product item = null;
			statusText = "";
			if (tabIndex == 0) {
				if (hairIndex < hairItems.size()) {
					item = (Product) hairItems.elementAt(hairIndex);
				}
				statusText = "Tóc ";
			} else if (tabIndex == 1) {
				if (eyeIndex < eyeItems.size()) {
					item = (Product) eyeItems.elementAt(eyeIndex);
				}
				statusText = "Mắt ";
			} else {
				if (faceIndex < faceItems.size()) {
					item = (Product) faceItems.elementAt(faceIndex);
				}
				statusText = "mặt  ";
			}
			// The level, name, price and the player's first money value are drawn only when the
			// tab has an item at its index.
			if (item != null) {
				statusText = new StringBuffer(String.valueOf(statusText)).append(item.name).toString();
				TextRenderer.font.drawString(g,
						new StringBuffer("Cấp độ sử dụng: ").append(item.requiredLevel).toString(),
						GameCanvas.centerX, GameCanvas.centerY + 14, 2);
				TextRenderer.font.drawString(g, statusText, GameCanvas.centerX,
						GameCanvas.centerY - 2, 2);
				TextRenderer.font.drawString(g,
						new StringBuffer("Giá: ").append(
								GameCanvas.formatQuantity(item.prices[0],
										item.prices[1])).toString(),
						GameCanvas.centerX, GameCanvas.centerY + 29, 2);
				TextRenderer.font.drawString(g,
						new StringBuffer("Tiền: ").append(GameMidlet.player.money[0]).toString(),
						GameCanvas.centerX, GameCanvas.centerY + 44, 2);
			}
		}
		super.paint(g);
	}

	public static void initStatics() {
	}

	/**
	 * Drops the singleton so the next getInstance builds a fresh shop.
	 */
	public static void clears() {
		instance = null;
	}

}
