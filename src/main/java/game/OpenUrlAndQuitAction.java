/*
 * Opens the info URL through the platform and then ends the MIDlet. If the request throws, the
 * exception is printed and the app keeps running.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenUrlAndQuitAction implements Action {

	OpenUrlAndQuitAction() {
	}

	public final void perform() {
		try {
			GameMidlet.instance.platformRequest(GameCanvas.getInfoUrl());
			GameMidlet.instance.notifyDestroyed();
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}

	}
}
