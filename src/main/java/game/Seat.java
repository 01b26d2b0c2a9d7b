/*
 * Two static bytes shared by every caller, with no reset in this class.
 */
package game;

/**
 * Room and table the player sits at, as the server last told; the table commands send them.
 */
public final class Seat {
	public static byte room;
	public static byte table;
}
