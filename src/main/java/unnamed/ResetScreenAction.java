/*
 * Action that copies GameScreen's pointerDown into the screen's pointer, then clears the screen's
 * focus, selection and active flag.
 */
package unnamed;

public final class ResetScreenAction implements Action {

    private Screen screen;

    ResetScreenAction(Screen s) {
        screen = s;
    }

    public final void run() {
        screen.pointer = GameScreen.getInstance().pointerDown;
        screen.focus = null;
        screen.selected = null;
        screen.active = false;
    }
}
