package unnamed;

public final class SetFlagAction implements Action {
    private ServerScreen screen;

    SetFlagAction(ServerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Always passes flag value 1 to the static helper for the captured screen.
        ServerScreen.setFlag(screen, (byte) 1);
    }
}
