/*
 * Base screen that maps touch taps on three bottom zones to the soft-key and fire flags. It runs
 * the matching button through Popup.perform and paints the button labels in screen coordinates.
 * While the chat line is visible its send and delete buttons replace the screen's own. init must
 * run before update, because keyZones is null until then.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Base of the screens GameCanvas shows (currentScreen). leftCmd, midCmd and rightCmd are the soft
 * key, fire and right soft key commands, shown along the bottom; while the chat line is open its
 * send and delete commands take the soft keys. padding is the gap under those labels.
 */
public abstract class BaseScreen {
    public static int padding;
    private static Point[] keyZones;
    public Button leftCmd;
    public Button midCmd;
    public Button rightCmd;

    public static void init() {
        // Short screens (200 px or less) get the wider gap.
        padding = GameCanvas.height > 200 ? 5 : 10;
        keyZones = new Point[3];
        // Each zone is 40 by 22 px: bottom left, around the centre, and bottom right, matching
        // where paint puts the labels.
        keyZones[0] = new Point(0, GameCanvas.height - 24);
        keyZones[1] = new Point(GameCanvas.centerX - 20, GameCanvas.height - 24);
        keyZones[2] = new Point(GameCanvas.width - 40, GameCanvas.height - 24);
    }

    public void show() {
        GameCanvas.clearPressed();
        GameCanvas.currentScreen = this;
    }

    /**
     * Runs once a frame before update, to lay the screen out.
     */
    public abstract void tick();

    public void update() {
        ChatLine chat = ChatLine.getInstance();
        Button left = chat.visible ? chat.sendButton : leftCmd;
        Button right = chat.visible ? chat.deleteButton : rightCmd;
        // With chat open, fire also sends; paint then shows no middle label even though the key
        // still works.
        Button middle = chat.visible ? chat.sendButton : midCmd;
        if (GameCanvas.pointerTapped) {
            for (int i = 0; i < 3; ++i) {
                if (GameCanvas.isPointerIn(keyZones[i].x, keyZones[i].y, 40, 22)) {
                    // Zone 0 sets key 12, zone 1 key 5 and zone 2 key 13, the same flags the keys
                    // set, so taps take the key path below.
                    GameCanvas.keyDown[i == 0 ? 12 : i == 1 ? 5 : 13] = true;
                }
            }
        }
        if (GameCanvas.keyDown[5]) {
            // Each flag is cleared before perform, so the action runs once per press even if it
            // changes the screen.
            GameCanvas.keyDown[5] = false;
            Popup.perform(middle);
        }
        if (GameCanvas.keyDown[12]) {
            GameCanvas.keyDown[12] = false;
            Popup.perform(left);
        }
        if (GameCanvas.keyDown[13]) {
            GameCanvas.keyDown[13] = false;
            Popup.perform(right);
        }
    }

    public void keyPressed(int key) {
    }

    public void paint(Graphics g) {
        // The translation is reset so that the labels sit in screen coordinates whatever the map
        // camera did.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        // Labels are drawn only for the screen on top, with no overlay or splash; the translation
        // and clip are reset anyway.
        if (GameCanvas.currentScreen != this || GameCanvas.overlay != null || GameCanvas.splash.showing) {
            return;
        }
        ChatLine chat = ChatLine.getInstance();
        Button left = chat.visible ? chat.sendButton : leftCmd;
        Button middle = chat.visible ? null : midCmd;
        Button right = chat.visible ? chat.deleteButton : rightCmd;
        // For example, height 320, line height 16 and padding 5 put the labels at y 299.
        int y = GameCanvas.height - Fonts.textFont.lineHeight() - padding;
        if (left != null) {
            Fonts.textFont.drawString(g, left.label, 5, y, 0);
        }
        if (middle != null) {
            Fonts.textFont.drawString(g, middle.label, GameCanvas.centerX, y, 2);
        }
        if (right != null) {
            Fonts.textFont.drawString(g, right.label, GameCanvas.width - 5, y, 1);
        }
    }
}
