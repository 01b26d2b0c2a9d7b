/*
 * Holds images sent by the server in an array indexed by their number, growing as needed. The
 * first get calls loadCache, which reads the list kept in the record store once; load decodes a
 * list, and with save set keeps the raw bytes for the next start. clear empties the array and
 * deletes the stored copy.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * Images the server sends, by index. The last list received is kept in the record store and read
 * back the first time an image is asked for; clear forgets both ("b\u1ed9 nh\u1edb t\u1ea1m").
 */
public final class ImageCache {
	private static final String STORE = "avatarImgData";
	private static SpriteFrame[] frames;
	private static boolean loaded;

	static {
		initStatics();
	}

	public static void initStatics() {
		frames = new SpriteFrame[0];
		loaded = false;
	}

	/**
	 * The image at index; an empty frame, whose image is null, while none has arrived.
	 */
	public static SpriteFrame get(int index) {
		// Runs before the lookup so the first call fills the array from the stored list.
		loadCache();
		if (index < 0 || index >= frames.length || frames[index] == null) {
			// A new empty frame each time, not stored, so a later load at that index still takes
			// effect.
			return new SpriteFrame();
		}
		return frames[index];
	}

	/**
	 * Reads back the list kept from the last session, once.
	 */
	public static void loadCache() {
		if (!loaded) {
			// Set first so a store with no readable record is not tried again.
			loaded = true;
			byte[] raw = MathUtil.loadData(STORE);
			if (raw != null) {
				load(raw, false);
			}
		}
	}

	/**
	 * Image list: short count, then per image short index, short frame width, short frame height,
	 * short frame count, int length and the PNG bytes. save keeps the list for the next start.
	 */
	public static void load(byte[] raw, boolean save) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(raw));
			// A failure inside the loop goes to the catch: images already decoded stay, and the
			// rest of the list and the save are skipped.
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				SpriteFrame frame = new SpriteFrame();
				int index = in.readShort();
				frame.width = in.readShort();
				frame.height = in.readShort();
				// The fourth short of each entry is stored in the frame's anchor field.
				frame.anchor = in.readShort();
				frame.pixels = new byte[in.readInt()];
				in.readFully(frame.pixels);
				frame.image = Image.createImage(frame.pixels, 0, frame.pixels.length);
				put(index, frame);
			}
			// A list from the server also marks the cache loaded, so the stored copy is not read
			// over it later.
			loaded = true;
			if (save) {
				MathUtil.saveData(STORE, raw);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void put(int index, SpriteFrame frame) {
		// Grows to exactly index + 1: putting index 5 into an empty array makes it 6 long with 0
		// to 4 null.
		if (index >= frames.length) {
			SpriteFrame[] grown = new SpriteFrame[index + 1];
			System.arraycopy(frames, 0, grown, 0, frames.length);
			frames = grown;
		}
		frames[index] = frame;
	}

	public static void clear() {
		frames = new SpriteFrame[0];
		// loaded stays true so the next get does not try to read the store just deleted.
		loaded = true;
		MathUtil.delete(STORE);
	}

	public static void clears() {
		frames = null;
		loaded = false;
	}
}
