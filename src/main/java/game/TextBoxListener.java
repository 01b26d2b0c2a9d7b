/*
 * Handles the two commands of the system text box that a TextInput opens. On OK it copies the
 * typed string into that field, and on any command it puts the game canvas back on the display.
 */
package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import app.main.GameMidlet;

public final class TextBoxListener implements CommandListener {

	private TextInput owner;
	private final TextBox textBox;

	TextBoxListener(TextInput owner, TextBox textBox) {
		this.owner = owner;
		this.textBox = textBox;
	}

	public final void commandAction(Command c, Displayable s) {
		// Matched by label, so the "OK" command copies the typed text into the field.
		if (c.getLabel().equals("OK")) {
			owner.setText(textBox.getString());
		}
		// Every command returns to the game canvas in full-screen mode.
		Display.getDisplay(GameMidlet.instance).setCurrent(TextInput.canvas);
		TextInput.canvas.setFullScreenMode(true);
	}
}
