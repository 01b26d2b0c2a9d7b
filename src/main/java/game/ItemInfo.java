/*
 * Plain record filled field by field by ItemDb.loadFarm; prices[0] is xu and prices[1] lượng, in
 * reading order.
 */
package game;

/**
 * Farm item record from ItemDb: its price and the minutes it takes to grow. itemCode is the code
 * that ItemDb draws its icon under.
 */
public final class ItemInfo {
	public short itemCode;
	public int[] prices = new int[2];
	public int minutes;

	public ItemInfo() {
	}
}
