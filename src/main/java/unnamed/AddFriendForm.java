/*
 * Builds and shows a native form where the user types a phone number, with OK and close commands.
 * FriendFormListener handles both commands: it sends a non-empty number and puts the game canvas
 * back on the display.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

public final class AddFriendForm implements Action {

    AddFriendForm() {
    }

    public final void run() {
        Form form = new Form("Gui cho ban be");
        // A phone number of at most 50 characters.
        TextField phoneField = new TextField("So dien thoai", "", 50, TextField.PHONENUMBER);
        form.append(phoneField);
        form.append("Ban co the chon so dien thoai tu Menu / Danh ba");
        // The listener matches this exact object, not its label.
        Command sendCommand = new Command("OK", Command.OK, 1);
        form.addCommand(sendCommand);
        form.addCommand(new Command("\u0110\u00F3ng", Command.BACK, 1));
        // The listener is given this command and field, so after OK it can read the typed number
        // straight from the field.
        form.setCommandListener(new FriendFormListener(sendCommand, phoneField));
        // The form replaces the game canvas on screen until the listener switches back.
        Display.getDisplay(GameMidlet.instance).setCurrent(form);
    }
}
