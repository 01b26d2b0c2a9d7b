/*
 * Starts a server connection behind a wait dialog if none is open, or shows the mod credit if one
 * is. Either way it then sends message type 4 carrying the stored username.
 */
package game;

import app.main.GameCanvas;

public final class ConnectAndSendAction implements Action {

	private final String username;

	ConnectAndSendAction(String username) {
		this.username = username;
	}

	public final void perform() {
		if (!GameClient.getInstance().connected) {
			GameCanvas.showWaitDialog("Đang kết nối...");
			GameCanvas.connectToServer();
		} else {
			GameCanvas.showModCredit();
		}

		SessionSender.getInstance().send((byte) 4, username);
	}
}
