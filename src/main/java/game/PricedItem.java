/*
 * Adds nothing to MenuItem; it only gives the buy commands a type of their own.
 */
package game;

/**
 * MenuItem as the buy commands see it: its id and its two prices.
 */
public class PricedItem extends MenuItem {
	public PricedItem() {
		super();
	}
}
