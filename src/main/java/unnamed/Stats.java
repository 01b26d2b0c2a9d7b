/*
 * Keeps six fixed stat labels in a public array; initStatics builds it when the class loads, and
 * clears drops it until initStatics runs again.
 */
package unnamed;

/**
 * Labels of the stats; the first one heads the level an item needs.
 */
public final class Stats {
	public static String[] labels;

	static {
		initStatics();
	}

	public static void initStatics() {
		labels = new String[] { "C.\u0110\u1ed9: ", "T.Thi\u1ec7n", "G.R\u1ed1i", "S.\u0110i\u1ec7u", "V.V\u1ebb", "S.Kh\u1ecfe" };
	}

	public static void clears() {
		labels = null;
	}
}
