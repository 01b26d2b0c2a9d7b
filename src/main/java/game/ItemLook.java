/*
 * Plain record with no behaviour. Whoever builds an item sets its three fields directly.
 */
package game;

/**
 * Look of an item lying on the map: its icon and where the icon sits from the item's position.
 */
public final class ItemLook {
	// Index into Catalogue.imageRegions.
	public short iconIndex;
	public short offsetX;
	public short offsetY;

	public ItemLook() {
	}
}
