/*
 * All state is static. init reads the stored byte arrays back through the same parsers that server
 * data goes through, with save set only for fresh data. Each parser builds a whole new array and
 * swaps it in only after every record has been read, so a broken payload leaves the earlier tables
 * in place. The lookups scan items linearly and return the first match, or null.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * Item catalogue sent by the server: the image regions and every item template (MenuItem, or
 * Product for what can be worn); besides it the body part regions and the looks of items lying on
 * the map. The catalogue and the parts of the data version last sent are kept in the record
 * stores "avItems", "avParts" and "avVersion" and read back at start.
 */
public final class Catalogue {
	private static final String STORE = "avItems";
	private static final String PARTS_STORE = "avParts";
	static final String VERSION_STORE = "avVersion";

	// Version of the data kept here; requestUpdate sends it and the server answers with its own.
	public static short version;
	public static ImageRegion[] imageRegions = new ImageRegion[0];
	// Body part regions (Product.partIndex).
	public static ImageRegion[] sprites = new ImageRegion[0];
	public static MenuItem[] items = new MenuItem[0];
	private static ItemLook[] itemLooks = new ItemLook[0];

	public Catalogue() {
	}

	/** Reads back the cached data and images. */
	public static void init() {
		byte[] raw = Storage.loadData(STORE);
		if (raw != null) {
			// save is false here, so the store that was just read is not written again.
			load(raw, false);
		}
		raw = Storage.loadData(PARTS_STORE);
		if (raw != null) {
			loadParts(raw, false);
		}
		String saved = Storage.loadString(VERSION_STORE);
		if (saved != null) {
			version = Short.parseShort(saved);
		}
		ItemDb.loadCache();
	}

	/** Short region count, each short image, short x, short y, byte width, byte height. */
	private static ImageRegion[] readRegions(DataInputStream in) throws java.io.IOException {
		// A count of 0 gives an empty table.
		ImageRegion[] regions = new ImageRegion[in.readShort()];
		for (int i = 0; i < regions.length; i++) {
			ImageRegion r = regions[i] = new ImageRegion();
			r.imageIndex = in.readShort();
			r.regionX = in.readShort();
			r.regionY = in.readShort();
			r.regionWidth = in.readByte();
			r.regionHeight = in.readByte();
		}
		return regions;
	}

	/** The body part regions (a region table); save keeps them for the next start. */
	public static void loadParts(byte[] raw, boolean save) {
		try {
			// On a parse error the exception is printed and sprites keeps its earlier table.
			sprites = readRegions(new DataInputStream(new ByteArrayInputStream(raw)));
			if (save) {
				Storage.write(PARTS_STORE, raw);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Looks of map items (DroppedItem): short count, each short icon region, short offsetX, short offsetY. */
	public static void loadLooks(DataInputStream in) throws java.io.IOException {
		// Errors go to the caller here, unlike load and loadParts, which catch them.
		ItemLook[] looks = new ItemLook[in.readShort()];
		for (int i = 0; i < looks.length; i++) {
			ItemLook look = looks[i] = new ItemLook();
			look.iconIndex = in.readShort();
			look.offsetX = in.readShort();
			look.offsetY = in.readShort();
		}
		// Replaced only after the whole list has been read.
		itemLooks = looks;
	}

	/**
	 * Catalogue: a region table; short item count, each byte kind (1 = Product), short id, UTF
	 * name, byte type, int price in xu, int price in lượng, short icon region, and for a Product
	 * byte gender, int category, short parentId, int requiredLevel, byte part count, each short
	 * region, short offsetX, short offsetY. save keeps it, with the data version, for the next start.
	 */
	public static void load(byte[] raw, boolean save) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(raw));
			ImageRegion[] regions = readRegions(in);
			MenuItem[] list = new MenuItem[in.readShort()];
			for (int i = 0; i < list.length; i++) {
				// Any kind byte other than 1 gives a plain MenuItem with no part data.
				boolean product = in.readByte() == 1;
				MenuItem item = product ? new Product() : new MenuItem();
				item.id = in.readShort();
				item.name = in.readUTF();
				item.type = in.readByte();
				// prices[0] is the price in xu and prices[1] the price in lượng.
				item.prices[0] = in.readInt();
				item.prices[1] = in.readInt();
				item.iconIndex = in.readShort();
				if (product) {
					Product p = (Product) item;
					p.gender = in.readByte();
					p.category = in.readInt();
					p.parentId = in.readShort();
					p.requiredLevel = in.readInt();
					// Each part reads three shorts into the same index of the three arrays, so the
					// arrays always have equal length.
					int parts = in.readByte();
					p.partIndex = new short[parts];
					p.offsetX = new short[parts];
					p.offsetY = new short[parts];
					for (int j = 0; j < parts; j++) {
						p.partIndex[j] = in.readShort();
						p.offsetX[j] = in.readShort();
						p.offsetY[j] = in.readShort();
					}
				}
				list[i] = item;
			}
			// Both tables are swapped in only here. An exception earlier leaves the old catalogue
			// and ItemDb.regions untouched, and nothing is saved.
			imageRegions = regions;
			ItemDb.regions = regions;
			items = list;
			if (save) {
				Storage.write(STORE, raw);
				// Whatever value version holds when load runs is what the next start reads back.
				Storage.saveString(VERSION_STORE, String.valueOf(version));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the first item with this id, Product or not, or null when there is none.
	 */
	public static MenuItem findMenuItem(int id) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].id == id) {
				return items[i];
			}
		}
		return null;
	}

	public static Product getProduct(int id) {
		for (int i = 0; i < items.length; i++) {
			// Plain MenuItems that have the same id are skipped.
			if (items[i] instanceof Product && items[i].id == id) {
				return (Product) items[i];
			}
		}
		return null;
	}

	/** The pose of type pose (a Product) drawn for the look id. */
	public static Product findFrame(int look, int pose) {
		for (int i = 0; i < items.length; i++) {
			// Both id and type must match: look 7 with pose 2 needs the Product whose id is 7 and
			// whose type is 2.
			if (items[i] instanceof Product && items[i].id == look && items[i].type == pose) {
				return (Product) items[i];
			}
		}
		return null;
	}

	/** The products whose parentId is id. */
	public static Vector getVariants(int id) {
		// Returns an empty Vector, not null, when nothing has that parent.
		Vector list = new Vector();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof Product && ((Product) items[i]).parentId == id) {
				list.addElement(items[i]);
			}
		}
		return list;
	}

	/** The worn item (WornItem) in owned whose product has the given type. */
	public static WornItem findByType(int type, Vector owned) {
		for (int i = 0; i < owned.size(); i++) {
			WornItem worn = (WornItem) owned.elementAt(i);
			Product p = getProduct(worn.itemId);
			// Worn entries whose id is not a Product in the catalogue are passed over, and the
			// first match in owned order wins.
			if (p != null && p.type == type) {
				return worn;
			}
		}
		return null;
	}

	public static ItemLook getLook(int index) {
		// There is no range check, so index must be below the count that loadLooks last read.
		return itemLooks[index];
	}
}
