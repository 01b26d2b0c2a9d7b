/*
 * The scroll fields are static and shared by all screens; each instance only tracks its own drag.
 * update saves the target on the first frame the pointer is down, then offsets it by how far the
 * pointer has moved from the press point. Releasing the pointer ends the drag.
 */
package unnamed;

import main.GameCanvas;

/**
 * Drag scrolling of the current screen. While active, dragging the pointer moves the target by
 * the drag distance; the canvas eases scrollX, scrollY toward the target and pulls it back inside
 * 0..maxX, 0..maxY.
 */
public final class Scroller {
    public static int scrollX;
    public static int scrollY;
    public static int targetX;
    public static int targetY;
    public boolean active;
    public int maxX;
    public int maxY;
    public int speedX;
    public int speedY;
    public int remainderX;
    public int remainderY;
    private boolean dragging;
    private int dragStartX;
    private int dragStartY;

    public final void update() {
        if (!GameCanvas.pointerDown) {
            dragging = false;
            return;
        }
        if (!dragging) {
            dragging = true;
            dragStartX = targetX;
            dragStartY = targetY;
        }
        // Moving the pointer left or up raises the target, so the content follows the finger:
        // pressX 100 with pointerX 70 adds 30.
        targetX = dragStartX + GameCanvas.pressX - GameCanvas.pointerX;
        targetY = dragStartY + GameCanvas.pressY - GameCanvas.pointerY;
    }
}
