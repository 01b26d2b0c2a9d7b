package unnamed;

/**
 * The helpers of Utils under the name GameCanvas calls them by.
 */
public final class RmsStorage extends Utils {
	private RmsStorage() {
	}
}
