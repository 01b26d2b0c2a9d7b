/*
 * Action that exits the game through the midlet's static quit call.
 */
package game;

import app.main.GameMidlet;

public final class QuitAction implements Action
{
    QuitAction() {
    }
    
    public final void perform() {
        GameMidlet.quit();
    }
}
