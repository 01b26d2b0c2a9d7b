/*
 * Queues outgoing messages and writes them from one background thread through
 * GameClient.writeDirect, in the order they were enqueued. enqueue may be called from any thread;
 * the queue's monitor guards the vector and wakes the writer. The writer runs only while
 * client.connected is true, so start must be called after the connection is marked connected.
 * clear drops anything still unsent.
 */
package game;

import java.util.Vector;

/**
 * Send queue of a GameClient. Messages may be queued before the socket is open; one thread writes
 * them in order once the connection has its key, so every message goes out XOR-ed.
 */
public final class MessageDispatcher implements Runnable {
	private final GameClient client;
	private final Vector queue = new Vector();

	MessageDispatcher(GameClient client) {
		this.client = client;
	}

	public final void enqueue(ByteMessage msg) {
		synchronized (queue) {
			queue.addElement(msg);
			// Wakes the writer at once instead of waiting for its 100 ms poll to end.
			queue.notifyAll();
		}
	}

	final void start() {
		new Thread(this).start();
	}

	final void clear() {
		synchronized (queue) {
			queue.removeAllElements();
		}
	}

	public final void run() {
		while (client.connected) {
			ByteMessage msg = null;
			synchronized (queue) {
				// Messages are held until the client is encrypted. The 100 ms wait then re-checks
				// connected, so the loop exits soon after the connection drops.
				if (queue.isEmpty() || !client.encrypted) {
					try {
						queue.wait(100L);
					} catch (InterruptedException ex) {
					}
					continue;
				}
				msg = (ByteMessage) queue.elementAt(0);
				queue.removeElementAt(0);
			}
			// The write happens outside the lock, so enqueue never blocks while a message is being
			// sent.
			GameClient.writeDirect(client, msg);
		}
	}
}
