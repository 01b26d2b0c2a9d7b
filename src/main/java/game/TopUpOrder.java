/*
 * Holds one SMS top-up's keyword and destination number.
 */
package game;

/**
 * A top-up by SMS: the keyword (the player's suffix is appended) and the number it goes to.
 */
public final class TopUpOrder {
	public String keyword;
	public String destination;

	public TopUpOrder() {
	}
}
