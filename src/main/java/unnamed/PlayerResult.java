/*
 * A plain record with public fields and no methods; callers fill each one.
 */
package unnamed;

/**
 * One player's line of a match result: outcome is -1 lost, 0 draw, 1 won.
 */
public final class PlayerResult {
	public String name;
	public byte outcome;
	public int levelDelta;
	public int levelPercent;
	public int money;
}
