/*
 * Screen for the table the player is seated at, built once and shared. The constructor adds one
 * item and one button per card text; show sets the heading from Commands.requestType and
 * requestSub; paint draws the next-turn hour under the list when it is set. hours builds the
 * buttons for choosing that hour, and the other statics pass calls on to GameCanvas.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * The screen of the table the player sits at: the card texts a player can pick (fire shows the
 * picked one, SelectCardAction), the hour of the next turn, and the pointer state. The left soft
 * key opens the table's game menu, the right one leaves the table.
 */
public final class GameScreen extends Screen {
    private static GameScreen instance;
    /** Hour of the next turn, 1 to 6. */
    public static int nextTime;
    /** Texts of the cards on show, by card index. */
    public static String[] cardTexts;
    public boolean pointerDown;

    static {
        initStatics();
    }

    public static void initStatics() {
        nextTime = 0;
        // The texts read here at construction become the rows; changing them later does not change
        // an existing screen.
        cardTexts = new String[] { "Ch\u00e0o c\u1ea3 b\u00e0n!", "Nhanh l\u00ean n\u00e0o!", "V\u00e1n n\u00e0y hay qu\u00e1!", "Ch\u01a1i ti\u1ebfp nh\u00e9!" };
    }

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        // The pointer state is copied from the canvas on every call, not only when the instance is
        // made.
        instance.pointerDown = GameCanvas.pointerDown;
        return instance;
    }

    GameScreen() {
        // items and rows are filled in the same order, so item i and row i belong to card i.
        for (int i = 0; i < cardTexts.length; i++) {
            items.addElement(cardTexts[i]);
            rows.addElement(new Button(cardTexts[i], new SelectCardAction(this, i)));
        }
        leftCmd = new Button("Menu", new PlaceAction(PlaceAction.GAME_MENU));
        // The middle key has no action of its own here.
        midCmd = new Button("Ch\u1ecdn", null);
        rightCmd = new Button("R\u1eddi b\u00e0n", new PlaceAction(PlaceAction.LEAVE));
    }

    /**
     * Shows the table the server seated the player at (Commands.requestType and requestSub).
     */
    public final void show() {
        heading = "Ph\u00f2ng " + (Commands.requestType + 1) + " - B\u00e0n " + (Commands.requestSub + 1);
        // Selection is reset only when coming from another screen, so showing it again keeps the
        // row the player was on.
        if (GameCanvas.currentScreen != this) {
            setSelected(-1);
        }
        super.show();
    }

    public final void paint(javax.microedition.lcdui.Graphics g) {
        super.paint(g);
        // Drawn only while this screen is current and an hour is set; 0 means none.
        if (GameCanvas.currentScreen == this && nextTime > 0) {
            // Two line heights and 12 pixels above the bottom edge: with height 320 and lineHeight
            // 14 the text starts at y 280.
            Fonts.textFont.drawString(g, "L\u01b0\u1ee3t sau: " + nextTime + " gi\u1edd", GameCanvas.centerX, GameCanvas.height - 2 * Fonts.textFont.lineHeight() - 12, 2);
        }
    }

    /**
     * The hours the next turn can be set to; entry i gives hour i + 2, after 6 back to 1.
     */
    public static Vector hours() {
        Vector buttons = new Vector();
        for (int i = 0; i < 6; i++) {
            // For i = 5, 7 is past 6, so the label uses 5 - 4 = 1.
            buttons.addElement(new Button("H\u1eb9n " + (i + 2 > 6 ? i - 4 : i + 2) + " gi\u1edd", new NextTimeAction()));
        }
        return buttons;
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

    /**
     * cardTexts is null afterwards, so initStatics must run before a new GameScreen is built.
     */
    public static void clears() {
        instance = null;
        nextTime = 0;
        cardTexts = null;
    }
}
