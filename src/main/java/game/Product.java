/*
 * Shop product that carries its wear rules and drawing data as public fields, with parallel
 * per-part arrays.
 */
package game;

/**
 * Item sold in a shop. Only products with a positive price are listed, and a product with a
 * parentId is a variant of that parent, reached through Catalogue.getVariants.
 */
public final class Product extends ShopEntry {
	// 0 for both genders, otherwise the gender of the panel that may wear it.
	public byte gender;
	// Shop the product is sold in; category % 5 == 2 is a salon.
	public int category;
	/**
	 * -1 means the product has no parent and is not a variant.
	 */
	public short parentId = -1;
	public int requiredLevel;
	// Per body part: the sprite region drawn and its offset from the wearer's feet.
	public short[] partIndex;
	/**
	 * partIndex, offsetX and offsetY share one index per body part.
	 */
	public short[] offsetX;
	public short[] offsetY;

	public Product() {
		super();
	}
}
