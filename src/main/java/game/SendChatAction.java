/*
 * Sends the chat box text on its channel at most once per 2000 ms, then clears and deactivates the
 * box. With no channel nothing happens, and the send time is not stamped.
 */
package game;

public final class SendChatAction implements Action {

	private PlayerChatBox owner;

	SendChatAction(PlayerChatBox owner) {
		this.owner = owner;
	}

	public final void perform() {
		long currentTime;
		if ((currentTime = System.currentTimeMillis()) - owner.lastSendTime < 2000L) {
			return;
		}

		if (owner.channel != null) {
			owner.channel.send(owner.input.getText());
			owner.input.setText("");
			owner.active = false;
			owner.lastSendTime = currentTime;
		}

	}
}
