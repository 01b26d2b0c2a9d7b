/*
 * Holds one player's outcome of a finished game; MessageRouter fills it field by field from the
 * results message.
 */
package game;

/**
 * One player's line of a finished game, shown by ResultListScreen.
 */
public final class MatchResult {
	public String name;
	// 1 won, 0 draw, -1 lost.
	public byte outcome;
	public int levelChange;
	public int levelPercent;
	public int moneyChange;

	public MatchResult() {
	}
}
