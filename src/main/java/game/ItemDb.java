/*
 * Static store of server-sent images and farm records. loadImages parses an image list into
 * ImageResource entries placed at server-given indexes, growing the parallel resources and images
 * arrays as needed, and can cache the raw bytes; loadCache replays that cache. loadFarm replaces
 * the item table and shop goods from a stream. reset, clear and deleteCache drop the session data
 * or the cache.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images and farm data sent by the server. The image list is cached in the record store
 * "avatarImgData" and read back at start; items are the goods sold in the farm shop, and getItem
 * gives the price and growing time of a farm item by id.
 */
public class ItemDb {
	private static final String IMAGE_STORE = "avatarImgData";

	/**
	 * Always the same length as resources, and holds at each index the image of the resource
	 * stored there.
	 */
	public static Image[] images = new Image[0];
	public static ImageRegion[] regions = new ImageRegion[0];
	public static ItemDb[] items = new ItemDb[0];
	private static ImageResource[] resources = new ImageResource[0];
	private static Hashtable infos = new Hashtable();

	// Farm shop goods: price in xu and in lượng, and the image their icon is drawn from.
	public int[] costs = new int[2];
	public short iconCode;

	public final void drawIcon(Graphics g, int frame, int x, int y, int anchor) {
		get(iconCode).draw(g, frame, x, y, anchor);
	}

	public static ImageResource get(int index) {
		// Indexes the server never sent hold null, and indexes past the array end throw.
		return resources[index];
	}

	public static ItemInfo getItem(int id) {
		// Hashtable.get returns null for an id that loadFarm did not read.
		return (ItemInfo) infos.get(new Integer(id));
	}

	/**
	 * Image list: short count, then per image short index, short frame width, short frame height,
	 * short frame count, int length and the PNG bytes. save keeps the raw list for the next start.
	 */
	public static void loadImages(byte[] raw, boolean save) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(raw));
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				ImageResource res = new ImageResource();
				int index = in.readShort();
				res.width = in.readShort();
				res.height = in.readShort();
				res.frameCount = in.readShort();
				res.data = new byte[in.readInt()];
				in.readFully(res.data);
				// A decode or read failure jumps to the catch. The images put so far stay, and the
				// raw list is not saved.
				res.image = Image.createImage(res.data, 0, res.data.length);
				put(index, res);
			}
			// Saving happens only after every image parsed, so the cache never holds a list that
			// failed here.
			if (save) {
				Storage.write(IMAGE_STORE, raw);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void put(int index, ImageResource res) {
		if (index >= resources.length) {
			// Both arrays grow to exactly index + 1. For example, length 3 and index 7 gives
			// length 8, with slots 3 to 6 left null until filled.
			ImageResource[] grown = new ImageResource[index + 1];
			System.arraycopy(resources, 0, grown, 0, resources.length);
			resources = grown;
			Image[] grownImages = new Image[index + 1];
			System.arraycopy(images, 0, grownImages, 0, images.length);
			images = grownImages;
		}
		resources[index] = res;
		images[index] = res.image;
	}

	/** Reads back the cached image list, if any. */
	public static void loadCache() {
		byte[] raw = Storage.loadData(IMAGE_STORE);
		if (raw != null) {
			loadImages(raw, false);
		}
	}

	/**
	 * Farm data: short count of items, each short id, short icon image, int minutes, int price in
	 * xu, int price in lượng; then short count of shop goods, each short icon image, int price in
	 * xu, int price in lượng.
	 */
	public static void loadFarm(DataInputStream in) throws java.io.IOException {
		// The table is replaced before reading, so an IOException partway through leaves a partial
		// table and propagates to the caller.
		infos = new Hashtable();
		int count = in.readShort();
		for (int i = 0; i < count; i++) {
			int id = in.readShort();
			ItemInfo info = new ItemInfo();
			info.itemCode = in.readShort();
			info.minutes = in.readInt();
			info.prices[0] = in.readInt();
			info.prices[1] = in.readInt();
			infos.put(new Integer(id), info);
		}
		// The shop goods count comes after the item records in the same stream.
		items = new ItemDb[in.readShort()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new ItemDb();
			items[i].iconCode = in.readShort();
			items[i].costs[0] = in.readInt();
			items[i].costs[1] = in.readInt();
		}
	}

	/** Drops the farm data when the player logs out. */
	public static void clear() {
		reset();
	}

	/**
	 * Forgets the cached images ("bộ nhớ tạm") and the data version, so that the server sends the
	 * data again at the next login.
	 */
	public static void deleteCache() {
		Storage.delete(IMAGE_STORE);
		// The stored version is deleted and the in-memory one set to 0, so the current session
		// also counts as having no data.
		Storage.delete(Catalogue.VERSION_STORE);
		Catalogue.version = 0;
	}

	/** Drops the farm data of the session that ended. */
	public static void reset() {
		infos = new Hashtable();
		items = new ItemDb[0];
	}
}
