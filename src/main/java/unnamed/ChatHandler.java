package unnamed;

/**
 * Receives the line typed in the chat box (DialogHolder.handler) when it is sent.
 */
public interface ChatHandler {
    void send(String text);
}
