/*
 * Receives the commands of the native TextBox that TextInput.edit shows. It holds the field that
 * opened the box and the box itself, so the typed text goes back to the right field.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.GameMidlet;

public final class TextInputListener implements CommandListener {

    private TextInput owner;
    private final TextBox textBox;

    TextInputListener(TextInput d, TextBox t) {
        owner = d;
        textBox = t;
    }

    public final void commandAction(Command c, Displayable s) {
        // Matched by label, so any command labelled "OK" copies the typed text into the dialog.
        if (c.getLabel().equals("OK")) {
            owner.setText(textBox.getString());
        }
        // Every command returns to TextInput.canvas and then restores full-screen mode.
        Display.getDisplay(GameMidlet.instance).setCurrent(TextInput.canvas);
        TextInput.canvas.setFullScreenMode(true);
    }
}
