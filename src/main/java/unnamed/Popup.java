/*
 * Base of the overlays. update turns taps on three bottom strips into the soft key flags and runs
 * the matching Button. paint draws the labels along the bottom edge, and hide detaches the popup
 * from GameCanvas.overlay. The static perform is reused by Screen and SlideMenu to run buttons
 * without null checks of their own.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A layer shown above the current screen through GameCanvas.overlay. okButton sits on the left
 * soft key, button in the middle (fire) and closeButton on the right soft key. The static part
 * closes what covers the map and passes the player's actions on.
 */
public class Popup {
    public Button button;
    public Button okButton;
    public Button closeButton;
    public int contentHeight;

    public Popup() {
    }

    /**
     * Closes the dialog and the menu before an action on the map.
     */
    public static void close() {
        GameCanvas.closeDialog();
        // Only the showing flag is cleared; the slide menu keeps its items and cursor.
        GameCanvas.splash.showing = false;
    }

    /**
     * Tells the server the player's action, such as 13 when the fishing line is cast.
     */
    public static void sendAction(byte action) {
        NetworkSender.getInstance().sendAction(action);
    }

    /**
     * Offers the choices for a character of the map: inviting it.
     */
    public static void showBoard(Actor actor) {
        Vector buttons = new Vector();
        buttons.addElement(new Button("M\u1eddi", new ShowPlayerAction(actor)));
        GameCanvas.showOptions("B\u1ea1n mu\u1ed1n m\u1eddi ng\u01b0\u1eddi ch\u01a1i n\u00e0y kh\u00f4ng ?", buttons);
    }

    public void keyPressed(int key) {
    }

    /**
     * Runs the button under the key pressed or the tap; each key flag is cleared first so one
     * press acts once.
     */
    public void update() {
        // When only one of okButton and button is set, it answers both the left key and fire. For
        // example, with only okButton set, both keys run okButton.
        Button left = okButton != null ? okButton : button;
        Button middle = button != null ? button : okButton;
        if (GameCanvas.pointerTapped) {
            // Each tap strip is 40x22 and starts 24 pixels above the bottom: one at the left edge,
            // one centred, one at the right edge.
            int y = GameCanvas.height - 24;
            if (GameCanvas.isPointerIn(0, y, 40, 22)) {
                // A tap becomes the same key flag a key press sets, so taps and keys reach the
                // code below by one path.
                GameCanvas.keyDown[12] = true;
            } else if (GameCanvas.isPointerIn(GameCanvas.centerX - 20, y, 40, 22)) {
                GameCanvas.keyDown[5] = true;
            } else if (GameCanvas.isPointerIn(GameCanvas.width - 40, y, 40, 22)) {
                GameCanvas.keyDown[13] = true;
            }
        }
        if (GameCanvas.keyDown[12]) {
            GameCanvas.keyDown[12] = false;
            perform(left);
        }
        if (GameCanvas.keyDown[5]) {
            GameCanvas.keyDown[5] = false;
            perform(middle);
        }
        if (GameCanvas.keyDown[13]) {
            GameCanvas.keyDown[13] = false;
            perform(closeButton);
        }
    }

    /**
     * A null button or one without an action does nothing, so empty slots and label-only buttons
     * are inert.
     */
    static void perform(Button b) {
        if (b != null && b.action != null) {
            b.action.run();
        }
    }

    public void paint(Graphics g) {
        // Labels sit one line height plus the screen padding above the bottom edge.
        int y = GameCanvas.height - Fonts.textFont.lineHeight() - BaseScreen.padding;
        if (okButton != null) {
            Fonts.textFont.drawString(g, okButton.label, 5, y, 0);
        }
        if (button != null) {
            Fonts.textFont.drawString(g, button.label, GameCanvas.centerX, y, 2);
        }
        if (closeButton != null) {
            Fonts.textFont.drawString(g, closeButton.label, GameCanvas.width - 5, y, 1);
        }
    }

    /**
     * Takes this popup off the screen if it is the one shown.
     */
    public void hide() {
        // The identity check keeps a popup that was already replaced from removing the newer
        // overlay.
        if (GameCanvas.overlay == this) {
            GameCanvas.overlay = null;
        }
    }
}
