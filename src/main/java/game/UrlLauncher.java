/*
 * Asks the platform to open the stored URL and then exits the MIDlet.
 */
package game;

import app.main.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public class UrlLauncher implements Action {
	private String url;

	public UrlLauncher() {
	}

	UrlLauncher(String url) {
		this.url = url;
	}

	public void perform() {
		try {
			GameMidlet.instance.platformRequest(url);
			// This is reached only when platformRequest did not throw; otherwise the exception is
			// swallowed and the app keeps running.
			GameMidlet.instance.notifyDestroyed();
		} catch (ConnectionNotFoundException ex) {
		}
	}
}
