/*
 * Sends one SMS through the Wireless Messaging API when run, typically on its own thread, and
 * reports the result through one of two actions.
 */
package main;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Action;

public final class SmsSender implements Runnable {
	private final String address;
	private final String text;
	private final Action ok;
	private final Action cancel;

	SmsSender(String address, String text, Action ok, Action cancel) {
		this.address = address;
		this.text = text;
		this.ok = ok;
		this.cancel = cancel;
	}

	/**
	 * Sends text as an SMS to address, then runs ok; any failure runs cancel instead. The
	 * connection is closed either way.
	 */
	public final void run() {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open(address);
			TextMessage message = (TextMessage) connection.newMessage("text");
			message.setAddress(address);
			message.setPayloadText(text);
			connection.send(message);
			// ok runs inside the try, on this thread, so an exception thrown by ok also leads to
			// cancel running.
			ok.run();
		} catch (Exception ex) {
			cancel.run();
		} finally {
			if (connection != null) {
				try {
					// A failure to close is ignored; ok or cancel has already run by then.
					connection.close();
				} catch (java.io.IOException ex) {
				}
			}
		}
	}
}
