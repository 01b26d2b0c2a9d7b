/*
 * Wraps RMS record stores as a key-value store plus a shared random generator. The load methods
 * open a store without creating it and read its record 1. The write methods create the store on
 * demand and add or overwrite that record. Each opened store is closed in a finally block.
 */
package game;

import java.util.Random;

/**
 * Persistent storage over javax.microedition.rms: one record store per key, holding one record.
 * A missing or unreadable key reads as null.
 */
public class Storage {
	/** The one random number generator of program G (RecordStore draws from it too). */
	static Random random = new Random();

	public static void init() {
		// Reseeds from the clock; until init runs, the generator keeps the seed it got from the
		// field initializer.
		random = new Random(System.currentTimeMillis());
	}

	public static int nextInt(int bound) {
		// bound must be positive, since Random.nextInt throws IllegalArgumentException otherwise.
		return random.nextInt(bound);
	}

	public static byte[] loadData(String key) {
		javax.microedition.rms.RecordStore store = null;
		try {
			// Opening with create false makes a missing key throw, which the catch turns into
			// null.
			store = javax.microedition.rms.RecordStore.openRecordStore(key, false);
			return store.getRecord(1);
		} catch (Exception ex) {
			return null;
		} finally {
			close(store);
		}
	}

	public static byte[] read(String key) {
		return loadData(key);
	}

	public static String loadString(String key) {
		byte[] data = loadData(key);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (Exception ex) {
			return new String(data);
		}
	}

	/**
	 * Replaces the key's record. Errors are only logged; false tells of one.
	 */
	public static boolean write(String key, byte[] data) {
		javax.microedition.rms.RecordStore store = null;
		try {
			store = javax.microedition.rms.RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0) {
				// A new store's first added record is the record 1 that loadData reads; later
				// writes overwrite it in place.
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			close(store);
		}
	}

	// Unlike write, a record that could not be saved throws.
	public static void saveRecord(String key, byte[] data) throws java.io.IOException {
		if (!write(key, data)) {
			throw new java.io.IOException("not saved: " + key);
		}
	}

	public static void saveString(String key, String value) {
		try {
			// Falls back to the platform's default encoding if UTF-8 is refused, as loadString
			// does on reading.
			write(key, value.getBytes("UTF-8"));
		} catch (Exception ex) {
			write(key, value.getBytes());
		}
	}

	public static void delete(String key) {
		try {
			// Errors, such as a key with no store, are ignored.
			javax.microedition.rms.RecordStore.deleteRecordStore(key);
		} catch (Exception ex) {
		}
	}

	private static void close(javax.microedition.rms.RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (Exception ex) {
			}
		}
	}
}
