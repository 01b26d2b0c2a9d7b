/*
 * Action that calls clearReleased on the GameScreen it was built with.
 */
package unnamed;

public final class UpdateAction implements Action {

    private GameScreen canvas;

    UpdateAction(GameScreen c) {
        canvas = c;
    }

    public final void run() {
        canvas.clearReleased();
    }
}
