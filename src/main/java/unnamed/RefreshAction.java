/*
 * Action that calls getVersionOrDefault on the GameScreen it was built with.
 */
package unnamed;

public final class RefreshAction implements Action {

    private GameScreen canvas;

    RefreshAction(GameScreen c) {
        canvas = c;
    }

    public final void run() {
        canvas.getVersionOrDefault();
    }
}
