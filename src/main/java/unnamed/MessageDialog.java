/*
 * A modal box that lays itself out, takes input and draws itself. show stores the text, button and
 * options and lays them out at once. onResize wraps the text and centres the box vertically.
 * update reads the pointer and key flags each frame and clears each flag it acts on, so the screen
 * underneath never sees it. paint uses the same geometry. While loading is set, update ignores all
 * input and paint draws dots instead of any button.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The shared message box of GameCanvas: wrapped text, then either one button, a list of options
 * (up and down move the choice, fire or the left soft key runs it, the right soft key runs the
 * button) or, while loading, a moving row of dots and no button.
 */
public final class MessageDialog extends Popup {
    /**
     * Set from outside the class. The TABLES reply checks it to tell whether it is answering the
     * table request.
     */
    public boolean loading;
    private String message = "";
    private String[] lines = new String[0];
    private Vector options;
    private int selected;
    private int x;
    private int y;
    private int w;
    private int h;
    /**
     * Counts update calls and drives the loading dots.
     */
    private int tick;

    public MessageDialog() {
    }

    public final void show(String message, Button button, Vector options) {
        this.message = message;
        this.button = button;
        this.options = options;
        selected = 0;
        onResize();
    }

    public final void onResize() {
        // Skips layout until the canvas has a size. The box keeps its old geometry until the next
        // resize.
        if (GameCanvas.width <= 0) {
            return;
        }
        w = GameCanvas.width - 20;
        lines = Fonts.textFont.wrap(message, w - 20);
        int lineHeight = Fonts.textFont.lineHeight();
        // Height is the text lines plus two padding lines, plus one line per option. For example,
        // 3 text lines and 2 options give 7 line heights.
        h = (lines.length + 2) * lineHeight;
        if (options != null) {
            h += options.size() * lineHeight;
        }
        x = 10;
        // Centred vertically. A box taller than the screen is pinned to the top.
        y = (GameCanvas.height - h) >> 1;
        if (y < 0) {
            y = 0;
        }
    }

    public final void update() {
        tick++;
        if (loading) {
            return;
        }
        if (options == null || options.size() == 0) {
            super.update();
            return;
        }
        int lineHeight = Fonts.textFont.lineHeight();
        // Options start one line below the text. This matches paint, which adds half a line above
        // the text and half a line below it.
        int top = y + (lines.length + 1) * lineHeight;
        if (GameCanvas.pointerTapped) {
            for (int i = 0; i < options.size(); ++i) {
                if (GameCanvas.isPointerIn(x, top + i * lineHeight, w, lineHeight - 1)) {
                    selected = i;
                    // A tap selects the row and raises fire, so the same update runs it further
                    // down.
                    GameCanvas.keyDown[5] = true;
                }
            }
        }
        if (GameCanvas.keyDown[2]) {
            GameCanvas.keyDown[2] = false;
            // The choice wraps around: up from the first option goes to the last, and down from
            // the last goes to the first.
            if (--selected < 0) {
                selected = options.size() - 1;
            }
        }
        if (GameCanvas.keyDown[8]) {
            GameCanvas.keyDown[8] = false;
            if (++selected >= options.size()) {
                selected = 0;
            }
        }
        // Fire or key 12 runs the chosen option. The return keeps the right soft key from also
        // firing in this frame.
        if (GameCanvas.keyDown[5] || GameCanvas.keyDown[12]) {
            GameCanvas.keyDown[5] = false;
            GameCanvas.keyDown[12] = false;
            perform((Button) options.elementAt(selected));
            return;
        }
        if (GameCanvas.keyDown[13]) {
            GameCanvas.keyDown[13] = false;
            perform(button);
        }
    }

    public final void paint(Graphics g) {
        BoxPainter.drawBox(g, x, y, w, h);
        int lineHeight = Fonts.textFont.lineHeight();
        int lineY = y + (lineHeight >> 1);
        for (int i = 0; i < lines.length; ++i) {
            Fonts.textFont.drawString(g, lines[i], GameCanvas.centerX, lineY, 2);
            lineY += lineHeight;
        }
        lineY += lineHeight >> 1;
        if (loading) {
            String dots = "";
            // tick / 5 % 4 runs from 0 to 3, giving 1 to 4 dots, with each count held for 5 ticks.
            for (int i = 0; i <= tick / 5 % 4; ++i) {
                dots = dots + ".";
            }
            Fonts.textFont.drawString(g, dots, GameCanvas.centerX, lineY, 2);
            return;
        }
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); ++i) {
                if (i == selected) {
                    g.setColor(0x5EA09B);
                    g.fillRect(x + 4, lineY - 1, w - 8, lineHeight);
                }
                Fonts.textFont.drawString(g, ((Button) options.elementAt(i)).label, GameCanvas.centerX, lineY, 2);
                lineY += lineHeight;
            }
            // The soft key labels sit at the bottom of the screen, not inside the box.
            int softY = GameCanvas.height - lineHeight - BaseScreen.padding;
            Fonts.textFont.drawString(g, "Ch\u1ecdn", 5, softY, 0);
            if (button != null && !button.label.equals("")) {
                Fonts.textFont.drawString(g, button.label, GameCanvas.width - 5, softY, 1);
            }
            return;
        }
        super.paint(g);
    }
}
