/*
 * Acts on the start screen's choice. With a non-empty phone number it asks the platform to dial
 * GameCanvas.getContact(). Otherwise it starts a connection if none is open, or shows the mod
 * credit if one is, and then sends message type 5 with no payload.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class CallSupportAction implements Action {

	private StartScreen dialog;

	CallSupportAction(StartScreen dialog) {
		this.dialog = dialog;
	}

	public final void perform() {
		if (!dialog.phoneNumber.equals("")) {
			try {
				GameMidlet.instance
						.platformRequest("tel:" + GameCanvas.getContact());
			} catch (ConnectionNotFoundException e) {
				// A failed dial request is only printed, and nothing else happens.
				e.printStackTrace();
			}

		} else {
			if (!GameClient.getInstance().connected) {
				GameCanvas.showWaitDialog("Đang kết nối...");
				GameCanvas.connectToServer();
			} else {
				GameCanvas.showModCredit();
			}

			SessionSender.getInstance().send((byte) 5, null);
		}
	}
}
