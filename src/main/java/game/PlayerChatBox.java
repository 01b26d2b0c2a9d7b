/*
 * Singleton chat box that builds its input field and commands from the screen size at construction
 * and routes sent text through the CommandRouter singleton.
 */
package game;

import app.main.GameCanvas;

/**
 * The player's chat box with its three commands. While active, the commands replace those of the
 * current screen: fire and the left key send the text through channel, the right key deletes a
 * character. A send waits at least 2 seconds after the last one.
 */
public final class PlayerChatBox extends ChatBox {

	/**
	 * Built lazily by getInstance and dropped by clears.
	 */
	private static PlayerChatBox instance;
	public Button leftCommand;
	public Button midCommand;
	public Button rightCommand;
	public long lastSendTime;
	// Where the text goes; the router sends it as a chat line.
	public CommandRouter channel;

	public static PlayerChatBox getInstance() {
		if (instance == null) {
			instance = new PlayerChatBox();
		}

		return instance;
	}

	private PlayerChatBox() {
		input = new TextInput();
		input.x = 0;
		input.width = GameCanvas.screenWidth;
		input.height = 22;
		// The field sits 50 pixels above the bottom of the screen, for example at y 270 on a
		// 320-pixel screen.
		input.y = GameCanvas.screenHeight - 50;
		input.focused = true;
		channel = CommandRouter.getInstance();
		leftCommand = new Button("Gửi", new SendChatAction(this));
		midCommand = leftCommand;
		rightCommand = new Button("Xóa", new ClearInputAction(this));
	}

	/**
	 * The next getInstance builds a new box, so a new screen size is taken up only after this
	 * call.
	 */
	public static void clears() {
		instance = null;
	}
}
