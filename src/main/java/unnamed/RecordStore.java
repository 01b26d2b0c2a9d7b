package unnamed;

/**
 * The helpers of Utils under the name Monster calls them by.
 */
public final class RecordStore extends Utils {
	private RecordStore() {
	}
}
