/*
 * Shows a fixed notice and then empties ImageCache.
 */
package unnamed;

import main.GameCanvas;

public final class ClearCacheCommand implements Action {
    ClearCacheCommand() {
    }

    @Override
    public final void run() {
        GameCanvas.showMessage("\u0110\u00e3 x\u00f3a b\u1ed9 nh\u1edb t\u1ea1m");
        ImageCache.clear();
    }
}
