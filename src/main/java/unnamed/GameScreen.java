package unnamed;

import main.GameCanvas;

/**
 * The game's own view of the canvas: the card texts a player can pick, the hour of the next
 * turn, and the pointer state.
 */
public final class GameScreen {
    private static GameScreen instance;
    /** Hour of the next turn, 1 to 6. */
    public static int nextTime;
    /** Texts of the cards on show, by card index. */
    public static String[] currentScreen;
    public boolean pointerDown;

    static {
        cinitclone();
    }

    public static void cinitclone() {
        nextTime = 0;
        currentScreen = new String[0];
    }

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        instance.pointerDown = GameCanvas.pointerDown;
        return instance;
    }

    public static void showMessage(String message) {
        GameCanvas.showMessage(message);
    }

    public final String getVersionOrDefault() {
        return GameCanvas.getVersionOrDefault();
    }

    public final void clearReleased() {
        GameCanvas.clearReleased();
    }

    public static void clears() {
        instance = null;
        nextTime = 0;
        currentScreen = null;
    }
}
