package unnamed;

/**
 * GameData under the name MessageReader resets it by when the connection is lost.
 */
public final class SessionState extends GameData {
	private SessionState() {
	}
}
