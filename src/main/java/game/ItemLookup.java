package game;

import java.util.Vector;

/**
 * Lookup the shop preview uses; the same search as AppConfig.findByType.
 */
public final class ItemLookup {

	public static ItemInfo3 findItem(int type, Vector owned) {
		return AppConfig.findByType(type, owned);
	}
}
