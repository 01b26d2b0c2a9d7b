/*
 * Lays five cells of CELL pixels in a cross at the bottom left. In update it turns the pointer
 * position into presses and releases in GameCanvas's key arrays, so the rest of the game reads the
 * pad as keys. pressed remembers the key held last, and state changes only when the key under the
 * finger changes. paint outlines the cells, with the held one in the lighter colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * On-screen direction pad for touch screens, above the soft key labels at the bottom left. A
 * finger on a cell works as the key of that slot (2 up, 4 left, 6 right, 8 down, 5 fire).
 */
public final class TouchControls {
    /**
     * Parallel arrays: slot i is key KEYS[i] at column COLUMNS[i] and row ROWS[i]. For example,
     * key 6 is column 2, row 1, so its cell starts 4 + 40 pixels in and 20 pixels below top.
     */
    private static final int[] KEYS = {2, 4, 5, 6, 8};
    private static final int[] COLUMNS = {1, 0, 1, 2, 1};
    private static final int[] ROWS = {0, 1, 1, 1, 2};
    private static final int CELL = 20;
    private int pressed = -1;

    public TouchControls() {
    }

    private int left() {
        return 4;
    }

    private int top() {
        // Leaves 30 pixels under the pad for the soft key labels.
        return GameCanvas.height - 30 - CELL * 3;
    }

    public final void update() {
        int hit = -1;
        if (GameCanvas.pointerDown) {
            for (int i = 0; i < KEYS.length; ++i) {
                if (GameCanvas.isPointerIn(left() + COLUMNS[i] * CELL, top() + ROWS[i] * CELL, CELL - 1, CELL - 1)) {
                    hit = KEYS[i];
                }
            }
        }
        if (hit == pressed) {
            return;
        }
        // Sliding from one cell to another releases the old key and presses the new one in the
        // same update; lifting the finger only releases.
        if (pressed != -1) {
            GameCanvas.keyHeld[pressed] = false;
            GameCanvas.keyUp[pressed] = true;
        }
        if (hit != -1) {
            GameCanvas.keyHeld[hit] = true;
            GameCanvas.keyDown[hit] = true;
        }
        pressed = hit;
    }

    public final void paint(Graphics g) {
        // The canvas has moved the origin by the camera; the pad stays on the screen.
        int x0 = Camera.x + left();
        int y0 = Camera.y + top();
        for (int i = 0; i < KEYS.length; ++i) {
            g.setColor(KEYS[i] == pressed ? 0x5EA09B : 0x294644);
            g.drawRect(x0 + COLUMNS[i] * CELL, y0 + ROWS[i] * CELL, CELL - 2, CELL - 2);
        }
    }
}
