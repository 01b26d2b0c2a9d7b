/*
 * Loads a whole pack into a name-to-bytes table in one pass, then decodes images from it on
 * request. open replaces any earlier pack, so the call order is open, then load as often as
 * needed, then close. Errors while reading are printed, not thrown, and the entries read so far
 * stay usable.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads a resource pack (.av) from the jar: a big-endian short entry count, then per entry a UTF
 * name, an int length and that many bytes of PNG data. One pack is open at a time; load reads
 * from it until close.
 */
public final class Archive {
	private static Hashtable entries;

	private Archive() {
	}

	public static void open(String path) {
		// The table is replaced before reading, so a missing or broken pack never leaves the
		// previous pack's images loadable.
		entries = new Hashtable();
		DataInputStream in = null;
		try {
			InputStream stream = Archive.class.getResourceAsStream(path);
			if (stream == null) {
				MathUtil.log("no pack " + path);
				return;
			}
			in = new DataInputStream(stream);
			// readShort is signed; a count above 32767 reads as negative and no entries are read.
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				String name = in.readUTF();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				// With a duplicate name, the later entry replaces the earlier one.
				entries.put(name, data);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * The image stored under name in the open pack, or null when it holds none.
	 */
	public static Image load(String name) {
		byte[] data = entries == null ? null : (byte[]) entries.get(name);
		if (data == null) {
			MathUtil.log("no image " + name);
			return null;
		}
		// Each call decodes a new Image; nothing is cached here, so callers keep the result.
		return Image.createImage(data, 0, data.length);
	}

	public static void close() {
		// After close, every load returns null.
		entries = null;
	}
}
