/*
 * Holds a worn item's code, tier and name; the one-argument constructor sets only the code.
 */
package game;

public final class WornItem {

	public short itemId;
	public byte tier;
	public String itemName;

	public WornItem() {
	}

	public WornItem(short itemCode) {
		this.itemId = itemCode;
	}

}
