/*
 * Holds the single chat input line and the two buttons that take over the soft keys while it is
 * visible. Its commands act on this same instance through the references given at construction.
 */
package unnamed;

import main.GameCanvas;

/**
 * The chat line: while visible, the canvas hands keys to box and the screens show send ("Gửi")
 * and delete ("Xóa") on the soft keys. handler takes the line that is sent.
 */
public final class ChatLine {
    private static ChatLine instance;
    public boolean visible;
    public TextInput box;
    public ChatHandler handler;
    public long lastSendTime;
    public Button sendButton;
    public Button deleteButton;

    public static ChatLine getInstance() {
        if (instance == null) {
            instance = new ChatLine();
        }
        return instance;
    }

    private ChatLine() {
        // The box's size and place are read from the canvas once, at the first getInstance, so
        // that call must come after the canvas size is known, and later size changes do not move
        // the box.
        box = new TextInput();
        box.x = 2;
        box.width = GameCanvas.width - 4;
        // The box sits 26 px above the bottom plus its own height, clear of the soft-key labels.
        box.y = GameCanvas.height - box.height - 26;
        box.shown = true;
        sendButton = new Button("G\u1eedi", new SendMessageCommand(this));
        deleteButton = new Button("X\u00f3a", new EmptyTextCommand(this));
    }
}
