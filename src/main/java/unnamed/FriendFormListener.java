/*
 * Command listener for the add-friend form. On OK with a non-empty number it sends request 2 with
 * that number; on any other command it only leaves the form.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

public final class FriendFormListener implements CommandListener {

    private final Command okCommand;
    private final TextField field;

    FriendFormListener(Command okCommand, TextField field) {
        this.okCommand = okCommand;
        this.field = field;
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == okCommand) {
            if (field.getString().equals("")) {
                // An empty number keeps the form on screen, because returning here skips the
                // switch back to the canvas.
                return;
            }
            NetworkSender.getInstance().sendRequest((byte) 2, field.getString());
        }
        // Restores full-screen mode before putting the game canvas back on the display.
        GameMidlet.canvas.setFullScreenMode(true);
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
    }
}
