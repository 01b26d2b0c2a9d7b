/*
 * Lets the tab view end a session without knowing its type.
 */
package game;

/**
 * A chat session shown in the tab view; closing it ends the conversation.
 */
public interface ChatSession {
	void close();
}
