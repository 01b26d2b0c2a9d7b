/*
 * getInstance defers to PlayerChatBox.getInstance. The two fields hold whether the line is open
 * and its text input.
 */
package game;

/**
 * The chat input line. While active, the canvas sends keys to input and draws it over the screen;
 * it closes once its text is empty.
 */
public class ChatBox {

	public boolean active;
	public TextInput input;

	public static ChatBox getInstance() {
		return PlayerChatBox.getInstance();
	}
}
