package unnamed;

public final class ForwardAction implements Action {
    private ServerScreen screen;

    ForwardAction(ServerScreen screen) {
        this.screen = screen;
    }

    /**
     * Delegates to static ServerScreen.forward with the screen captured at construction.
     */
    public final void run() {
        ServerScreen.forward(screen);
    }
}
