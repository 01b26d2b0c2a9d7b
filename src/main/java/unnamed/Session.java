package unnamed;

/**
 * MessageHandler under the name the leave actions use to drop the current user.
 */
public final class Session extends MessageHandler {
	private Session() {
	}
}
