package unnamed;

public final class CloseScreenAction implements Action {

    private Screen screen;

    CloseScreenAction(Screen s) {
        screen = s;
    }

    public final void run() {
        // Passes -1, an index outside every entry.
        screen.setSelected(-1);
    }
}
