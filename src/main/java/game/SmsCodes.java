package game;

/**
 * Room and table the player sits at, as the server last told; the table commands send them.
 */
public final class SmsCodes {
	public static byte shortCode;
	public static byte keyword;
}
