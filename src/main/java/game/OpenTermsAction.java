/*
 * Asks the platform to open the terms page in an outside handler, then ends the MIDlet. If the
 * platform cannot handle the request, the stack trace is printed and the app keeps running.
 */
package game;

import app.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenTermsAction implements Action {

	OpenTermsAction() {
	}

	public final void perform() {
		try {
			GameMidlet.instance
					.platformRequest("http://gamestudio.example/dieukhoan.htm");
			GameMidlet.instance.notifyDestroyed();
			return;
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

}
