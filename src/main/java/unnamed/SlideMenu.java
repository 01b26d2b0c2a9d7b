/*
 * A bottom menu reused for every list of buttons. show swaps in the caller's Vector as is and
 * starts the slide, update shrinks offset, step reads keys and taps, and paint draws the box
 * lowered by offset. Choosing clears showing before the button's action runs, so that action can
 * open another menu through show.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Menu of buttons that slides up over the screen. cursor is the chosen entry; while showing, the
 * canvas runs update (the slide) and step (the input) instead of the screen's own update.
 * active is cleared when the connection drops, so a chosen entry no longer runs.
 */
public final class SlideMenu {
    public boolean showing;
    public boolean active;
    public int cursor;
    private Vector items = new Vector();
    private int offset;

    public SlideMenu() {
    }

    public final void show(Vector buttons, int selected) {
        items = buttons;
        cursor = selected;
        // Starts lowered by the whole menu height plus 10; for example, 4 entries at line height
        // 12 start 58 pixels down.
        offset = buttons.size() * Fonts.textFont.lineHeight() + 10;
        showing = true;
        active = true;
        GameCanvas.clearPressed();
    }

    public final void update() {
        // Closes a quarter of the remaining slide each frame.
        if (offset > 0) {
            // The +1 makes sure small offsets still reach 0: 58 goes to 43, then 32, then 23, and
            // so on down.
            offset -= (offset >> 2) + 1;
            if (offset < 0) {
                offset = 0;
            }
        }
    }

    public final void step() {
        int lineHeight = Fonts.textFont.lineHeight();
        // The same top as paint but without the slide offset, so taps hit entries where they will
        // come to rest.
        int top = GameCanvas.height - 26 - items.size() * lineHeight;
        if (GameCanvas.pointerTapped) {
            for (int i = 0; i < items.size(); ++i) {
                if (GameCanvas.isPointerIn(0, top + i * lineHeight, GameCanvas.width, lineHeight - 1)) {
                    cursor = i;
                    // A tap selects and fires in the same frame by setting the fire flag read
                    // below.
                    GameCanvas.keyDown[5] = true;
                }
            }
        }
        if (GameCanvas.keyDown[2]) {
            GameCanvas.keyDown[2] = false;
            if (--cursor < 0) {
                cursor = items.size() - 1;
            }
        }
        if (GameCanvas.keyDown[8]) {
            GameCanvas.keyDown[8] = false;
            if (++cursor >= items.size()) {
                cursor = 0;
            }
        }
        // The left soft key also chooses, matching the "Chọn" label drawn there.
        if (GameCanvas.keyDown[5] || GameCanvas.keyDown[12]) {
            GameCanvas.keyDown[5] = false;
            GameCanvas.keyDown[12] = false;
            showing = false;
            // When active is cleared, the menu still closes but the chosen entry does not run.
            if (active && cursor >= 0 && cursor < items.size()) {
                Popup.perform((Button) items.elementAt(cursor));
            }
            return;
        }
        // The right soft key closes the menu without running anything.
        if (GameCanvas.keyDown[13]) {
            GameCanvas.keyDown[13] = false;
            showing = false;
        }
    }

    public final void paint(Graphics g) {
        int lineHeight = Fonts.textFont.lineHeight();
        int h = items.size() * lineHeight + 6;
        int top = GameCanvas.height - 26 - items.size() * lineHeight + offset;
        BoxPainter.drawBox(g, 0, top - 3, GameCanvas.width, h);
        for (int i = 0; i < items.size(); ++i) {
            if (i == cursor) {
                g.setColor(0x5EA09B);
                g.fillRect(3, top + i * lineHeight - 1, GameCanvas.width - 6, lineHeight);
            }
            Fonts.textFont.drawString(g, ((Button) items.elementAt(i)).label, 10, top + i * lineHeight, 0);
        }
        int softY = GameCanvas.height - lineHeight - BaseScreen.padding;
        Fonts.textFont.drawString(g, "Ch\u1ecdn", 5, softY, 0);
        Fonts.textFont.drawString(g, "\u0110\u00f3ng", GameCanvas.width - 5, softY, 1);
    }
}
