/*
 * A plain data holder with public fields and no behaviour of its own; other code writes them.
 */
package unnamed;

/**
 * The player: an Actor on the map with the money the server last sent and the id of the entry
 * whose information the player asks for.
 */
public final class Player extends Actor {
	public int money;
	public byte targetId;

	public Player() {
	}
}
