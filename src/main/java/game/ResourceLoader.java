/*
 * Loads the whole pack into a static name-to-bytes table when it is opened and builds images from
 * that table on request. The other names are plain aliases of open, loadImage and close.
 */
package game;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads a resource pack (.av) from the jar. A pack is a big-endian short entry count, then per
 * entry a UTF name, an int length and that many bytes of PNG data. One pack is open at a time;
 * loadImage reads from it until close.
 */
public class ResourceLoader {
	private static Hashtable entries;

	public static void open(String path) {
		// Replaces the previous table, so opening a pack discards one still open.
		entries = new Hashtable();
		DataInputStream in = null;
		try {
			in = new DataInputStream(ResourceLoader.class.getResourceAsStream(path));
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				String name = in.readUTF();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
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

	public static void openPack(String path) {
		open(path);
	}

	public static Image loadImage(String name) {
		byte[] data = (byte[]) entries.get(name);
		// Needs an open pack. After close the table is null, and a name missing from the pack
		// gives null data, so either case fails here.
		return Image.createImage(data, 0, data.length);
	}

	public static Image getData(String name) {
		return loadImage(name);
	}

	public static Image getImage(String name) {
		return loadImage(name);
	}

	public static void close() {
		entries = null;
	}

	public static void release() {
		close();
	}

	public static void closePack() {
		close();
	}
}
