/*
 * Runs on its own thread. It sets closing, starts the timeout watcher, then opens the socket and
 * its streams into the client. On success it clears closing and starts the receiver thread and the
 * dispatcher.
 */
package game;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the socket off the calling thread. While it runs the client is marked closing, so that
 * ConnectionTimeoutTask can give up after 20 seconds. On success the receiver and the send queue
 * are started.
 */
public final class ConnectTask implements Runnable {
	GameClient client;
	private final String host;
	private final int port;

	ConnectTask(GameClient client, String host, int port) {
		this.client = client;
		this.host = host;
		this.port = port;
	}

	public final void run() {
		// Set before the watcher thread starts, so the attempt counts as pending from the first
		// moment.
		client.closing = true;
		new Thread(new ConnectionTimeoutTask(this)).start();
		try {
			SocketConnection socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			GameClient.setSocket(client, socket);
			GameClient.setOutput(client, socket.openDataOutputStream());
			client.input = socket.openDataInputStream();
			client.connected = true;
			// Cleared only once both streams are open; a failure at any earlier step leaves it
			// set.
			client.closing = false;
			client.listener = new Thread(new MessageReceiver(client));
			// The receiver and the dispatcher start only after connected is true.
			client.listener.start();
			GameClient.getDispatcher(client).start();
		} catch (Exception ex) {
			// closing stays set: the timeout task reports the failure.
			ex.printStackTrace();
		}
	}
}
