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
        // Phone-number form; FriendFormListener handles both commands and returns to the game
        // canvas.
        Form form = new Form("Gui cho ban be");
        // Constraint 3 is TextField.PHONENUMBER, with at most 50 characters.
        TextField phoneField = new TextField("So dien thoai", "", 50, 3);
        form.append(phoneField);
        form.append("Ban co the chon so dien thoai tu Menu / Danh ba");
        // Type 4 is Command.OK; the listener matches this exact object, not its label.
        Command sendCommand = new Command("OK", 4, 1);
        form.addCommand(sendCommand);
        form.addCommand(new Command("\u0110\u00F3ng", 2, 1));
        form.setCommandListener(new FriendFormListener(sendCommand, phoneField));
        Display.getDisplay(GameMidlet.instance).setCurrent(form);
    }
}
