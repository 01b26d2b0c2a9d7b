/*
 * Static helpers that share one Random from Storage and one precomputed sine table. sin, cos and
 * angle all read that table, so every angle is a whole degree and every result is scaled by 1024.
 * Settings reads and writes pass through to Storage.
 */
package game;

/**
 * Random numbers, integer trigonometry and string settings. Angles are whole degrees, counted
 * counter-clockwise with y pointing up; sin and cos are scaled by 1024.
 */
public class RecordStore {
	private static final int[] SIN = new int[360];

	static {
		for (int i = 0; i < 360; i++) {
			// Rounds to the nearest integer; for example, sin 30° gives 0.5 × 1024 = 512.
			SIN[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
		}
	}

	/** 0 to bound - 1. */
	public static int random(int bound) {
		return Storage.random.nextInt(bound);
	}

	public static int randomInt(int bound) {
		return Storage.random.nextInt(bound);
	}

	/** min to max, both included. */
	public static int randomInt(int min, int max) {
		// Example: min 3 and max 5 give nextInt(3), which is 0 to 2, so the result is 3 to 5.
		return min + Storage.random.nextInt(max - min + 1);
	}

	/** 0 to bound - 1, drawn from the full signed range. */
	public static int randomSigned(int bound) {
		// nextInt() % bound lies between -(bound - 1) and bound - 1, and abs folds it into 0 to
		// bound - 1.
		return Math.abs(Storage.random.nextInt() % bound);
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		// The square root is cut toward zero; for example, (0, 0) to (3, 4) gives 5.
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	/** Direction of (dx, dy) in degrees, 0 to 359. */
	public static int angle(int dx, int dy) {
		// The degree whose direction lies closest to (dx, dy): same side, least cross product.
		int best = 0;
		long bestCross = Long.MAX_VALUE;
		for (int a = 0; a < 360; a++) {
			// The cosine of a is the table's sine of a + 90. The values are longs, so the products
			// below are computed in long.
			long cos = SIN[(a + 90) % 360];
			long sin = SIN[a];
			long cross = Math.abs(dx * sin - dy * cos);
			// A positive dot product keeps only directions on the same side as (dx, dy). For (0,
			// 1), a = 90 gives a cross of 0, so the result is 90. For (0, 0) no degree passes, and
			// the result stays 0.
			if (dx * cos + dy * sin > 0 && cross < bestCross) {
				bestCross = cross;
				best = a;
			}
		}
		return best;
	}

	public static int angleOf(int dx, int dy) {
		return angle(dx, dy);
	}

	public static int sin(int degrees) {
		return SIN[toTableIndex(degrees)];
	}

	public static int cos(int degrees) {
		return SIN[(toTableIndex(degrees) + 90) % 360];
	}

	/** Wraps any angle into 0 to 359. */
	public static int toTableIndex(int degrees) {
		degrees %= 360;
		// Java's % keeps the sign, so -30 stays -30 and becomes 330.
		return degrees < 0 ? degrees + 360 : degrees;
	}

	public static int toRadians(int degrees) {
		return toTableIndex(degrees);
	}

	public static void log(String text) {
		System.out.println(text);
	}

	public static String read(String key) {
		return Storage.loadString(key);
	}

	public static byte[] readBytes(String key) {
		return Storage.loadData(key);
	}

	public static void write(String key, String value) {
		Storage.saveString(key, value);
	}
}
