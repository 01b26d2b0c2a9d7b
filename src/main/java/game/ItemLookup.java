/*
 * Forwards unchanged, so both lookups return the same WornItem for the same type and owned list.
 */
package game;

import java.util.Vector;

/**
 * Lookup the shop preview uses; the same search as Catalogue.findByType.
 */
public final class ItemLookup {

	public static WornItem findItem(int type, Vector owned) {
		return Catalogue.findByType(type, owned);
	}
}
