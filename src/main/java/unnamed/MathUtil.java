package unnamed;

/**
 * The helpers of Utils under the name Rope calls them by.
 */
public final class MathUtil extends Utils {
	private MathUtil() {
	}
}
