package game;

public final class MenuCommand implements Action {
    private TextField2 menu;

    MenuCommand(TextField2 menu) {
        this.menu = menu;
    }

    /**
     * Each execution removes one character through backspace on the stored field.
     */
    public final void perform() {
        menu.backspace();
    }
}
