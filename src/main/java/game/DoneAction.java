/*
 * Action for the settings screen's done button: it runs the screen's back handler, which saves and
 * returns.
 */
package game;

public final class DoneAction implements Action
{
    private SettingsScreen screen;
    
    DoneAction(final SettingsScreen screen) {
        this.screen = screen;
    }
    
    public final void perform() {
        this.screen.onBack();
    }
}
