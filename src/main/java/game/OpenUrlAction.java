/*
 * Action that asks the platform to open its URL and then ends the MIDlet; if the request throws
 * ConnectionNotFoundException, notifyDestroyed is skipped and the MIDlet keeps running.
 */
package game;

import app.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenUrlAction implements Action {
	private final String url;

	OpenUrlAction(String url) {
		this.url = url;
	}

	public final void perform() {
		try {
			GameMidlet.instance.platformRequest(this.url);
			GameMidlet.instance.notifyDestroyed();
		} catch (ConnectionNotFoundException e) {
		}
	}
}
