/*
 * Receives the line when the chat box sends it.
 */
package unnamed;

/**
 * Receives the line typed in the chat box (ChatLine.handler) when it is sent.
 */
public interface ChatHandler {
    void send(String text);
}
