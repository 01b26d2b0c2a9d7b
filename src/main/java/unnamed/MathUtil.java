/*
 * Static helpers set up by initStatics: it fills the sine and cosine tables and seeds the random
 * numbers. random, randomAbs and randomRange all draw from the same cipher stream, so every call
 * moves every later result. angle searches the same tables that cos and sin read; the record-store
 * helpers keep one record per store name, replacing it on each save.
 */
package unnamed;

/**
 * Shared helpers: random numbers (from an Rc4Cipher key stream seeded with the start time),
 * fixed-point trigonometry (values scaled by 1024, angles in whole degrees, y pointing up),
 * distances, the log, and small records kept in the record store, one store per name.
 */
public class MathUtil {
	private static Rc4Cipher cipher;
	private static int[] cosTable;
	private static int[] sinTable;

	static {
		initStatics();
	}

	public static void initStatics() {
		cosTable = new int[360];
		sinTable = new int[360];
		for (int i = 0; i < 360; i++) {
			double radians = Math.toRadians(i);
			// Rounded to the nearest integer: cos 0 is 1024 and cos 60 is 512.
			cosTable[i] = (int) Math.floor(Math.cos(radians) * 1024.0 + 0.5);
			sinTable[i] = (int) Math.floor(Math.sin(radians) * 1024.0 + 0.5);
		}
		init();
	}

	/**
	 * Seeds the random numbers with the current time.
	 */
	public static void init() {
		long seed = System.currentTimeMillis();
		byte[] key = new byte[8];
		for (int i = 0; i < 8; i++) {
			// Byte i takes bits 8i to 8i + 7 of the time, lowest byte first.
			key[i] = (byte) (seed >> (i << 3));
		}
		cipher = new Rc4Cipher(key);
	}

	/**
	 * A number from 0 to bound - 1.
	 */
	public static int random(int bound) {
		// The unsigned shift makes the value non-negative before the remainder, so the result is 0
		// to bound - 1; a bound of 0 throws ArithmeticException.
		return (cipher.nextInt() >>> 1) % bound;
	}

	/**
	 * A number from 0 to bound - 1, taken as the absolute value of a signed draw.
	 */
	public static int randomAbs(int bound) {
		// The remainder keeps the sign of the draw, so abs brings it back to 0 to bound - 1.
		return abs(cipher.nextInt() % bound);
	}

	/**
	 * first or second, each half the time.
	 */
	public static int randomRange(int first, int second) {
		return random(2) == 0 ? first : second;
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static int normalizeAngle(int angle) {
		// Java's % keeps the sign, so a negative remainder is lifted: -30 becomes 330.
		angle %= 360;
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

	public static int wrapAngle(int angle) {
		return normalizeAngle(angle);
	}

	public static int cos(int angle) {
		return cosTable[normalizeAngle(angle)];
	}

	public static int sin(int angle) {
		return sinTable[normalizeAngle(angle)];
	}

	/**
	 * Direction of the vector dx, dy in degrees, 0 along +x and 90 along +y.
	 */
	public static int angle(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		// The degree whose direction lies on the vector's side with the least sideways offset.
		int best = 0;
		long bestCross = Long.MAX_VALUE;
		// Tests every whole degree; on a tie the lower degree stays because the comparison is
		// strict. For dx 0, dy 5 only 90 has cross 0 with a positive dot, so 90 is returned.
		for (int i = 0; i < 360; i++) {
			// Done in long because a large dx or dy times 1024 can pass the int range.
			long dot = (long) dx * cosTable[i] + (long) dy * sinTable[i];
			long cross = (long) dx * sinTable[i] - (long) dy * cosTable[i];
			if (cross < 0) {
				cross = -cross;
			}
			// dot > 0 rules out the opposite direction, which also has a small cross.
			if (dot > 0 && cross < bestCross) {
				bestCross = cross;
				best = i;
			}
		}
		return best;
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		// Squares are taken in long so large coordinates do not overflow; the root is cut down to
		// an int: (0,0) to (3,4) gives 5.
		long dx = x2 - x1;
		long dy = y2 - y1;
		return (int) Math.sqrt((double) (dx * dx + dy * dy));
	}

	public static void log(String text) {
		System.out.println(text);
	}

	/**
	 * The bytes kept under name, or null when there are none.
	 */
	public static byte[] loadData(String name) {
		javax.microedition.rms.RecordStore store = null;
		try {
			// false means a missing store throws, which the catch turns into null.
			store = javax.microedition.rms.RecordStore.openRecordStore(name, false);
			if (store.getNumRecords() > 0) {
				// getNextRecordID() - 1 is the record added last; saveData leaves only one.
				return store.getRecord(store.getNextRecordID() - 1);
			}
		} catch (Exception e) {
		} finally {
			closeStore(store);
		}
		return null;
	}

	/**
	 * Keeps data under name in place of what was there; false when the store refuses it.
	 */
	public static boolean saveData(String name, byte[] data) {
		javax.microedition.rms.RecordStore store = null;
		try {
			try {
				// The old store is removed first so the store holds only the new record.
				javax.microedition.rms.RecordStore.deleteRecordStore(name);
			} catch (Exception e) {
			}
			store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
			store.addRecord(data, 0, data.length);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			closeStore(store);
		}
	}

	public static String loadString(String name) {
		byte[] data = loadData(name);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (Exception e) {
			// Falls back to the platform encoding when UTF-8 is not available.
			return new String(data);
		}
	}

	public static boolean saveString(String name, String value) {
		try {
			return saveData(name, value.getBytes("UTF-8"));
		} catch (Exception e) {
			// Same fallback as loadString, so text round-trips through either encoding pair.
			return saveData(name, value.getBytes());
		}
	}

	public static void delete(String name) {
		try {
			// A missing store is ignored.
			javax.microedition.rms.RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}
	}

	private static void closeStore(javax.microedition.rms.RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
