/*
 * Callback for one received message; MessageRouter implements it and can forward to another
 * implementation through its current field.
 */
package game;

/**
 * Receives every message that MessageReceiver reads, except the key message.
 */
public interface MessageHandler {
	void handle(ByteMessage msg);
}
