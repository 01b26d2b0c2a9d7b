/*
 * Action that calls backspace on the given TextInput when performed.
 */
package game;

public final class MenuCommand implements Action {
    private TextInput menu;

    MenuCommand(TextInput menu) {
        this.menu = menu;
    }

    public final void perform() {
        menu.backspace();
    }
}
