/*
 * Keeps the typed text in a String and edits it from key codes in keyPressed, capping it at 500
 * characters. update advances the blink counter; on a tap inside the field's rectangle it marks
 * the field shown and opens a native TextBox through edit, whose listener writes the result back
 * through setText. paint draws the box, then the text (masked for passwords) clipped inside it,
 * then a blinking caret while shown. The owner sets x, y and width; height is fixed at one text
 * line plus 8 pixels.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

/**
 * One-line text field. Printable keys type into it and backspace deletes; in the text type the
 * digit keys type letters by multi-tap (the same key again within a second takes the next letter
 * of that key). A tap on it opens the phone's own text box (TextInputListener copies the text back
 * and returns to canvas).
 */
public final class TextInput {
    /**
     * Shared by every field: the first construction takes GameCanvas.instance, and the listener
     * returns the display to it.
     */
    public static Canvas canvas;
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * Top offset of the text inside the box; 0 or less means 4 pixels.
     */
    public int contentTop;
    public boolean shown;
    private String text = "";
    private int inputType;
    private int tick;
    /**
     * Letters of each digit key, indexed by the digit; the last character of each string is the
     * digit itself.
     */
    private static final String[] TAPS = { " 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
    private int lastKey = -1;
    private int tapIndex;
    private long lastTap;

    public TextInput() {
        height = Fonts.textFont.lineHeight() + 8;
        if (canvas == null) {
            canvas = GameCanvas.instance;
        }
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        if (value != null) {
            text = value;
        }
    }

    /**
     * Sets the input type: 1 takes digits only, 2 is a password shown as '*', 0 takes any text.
     */
    public final void setInputType(int type) {
        inputType = type;
    }

    public final void deleteChar() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    public final void keyPressed(int key) {
        // Any other key ends the multi-tap run, so the next digit starts a new letter.
        if (key < '0' || key > '9') {
            lastKey = -1;
        }
        if (key == 8 || key == -8 || key == 204) {
            deleteChar();
        } else if (inputType == 0 && key >= '0' && key <= '9') {
            String letters = TAPS[key - '0'];
            long now = System.currentTimeMillis();
            // For example, pressing '2' twice within a second first appends 'a', then replaces it
            // with 'b'; a fifth press wraps back to 'a', since "abc2" has four characters.
            if (key == lastKey && now - lastTap < 1000L && text.length() > 0) {
                tapIndex = (tapIndex + 1) % letters.length();
                text = text.substring(0, text.length() - 1) + letters.charAt(tapIndex);
            } else if (text.length() < 500) {
                tapIndex = 0;
                text = text + letters.charAt(0);
            }
            lastKey = key;
            lastTap = now;
            return;
        } else if (key >= 32 && key != 35 && key != 42) {
            if (inputType == 1 && (key < '0' || key > '9')) {
                return;
            }
            if (text.length() < 500) {
                text = text + (char) key;
            }
        }
    }

    public final void update() {
        tick++;
        if (GameCanvas.pointerTapped && GameCanvas.isPointerIn(x, y, width, height)) {
            shown = true;
            edit();
        }
    }

    private void edit() {
        // Any failure, such as setString refusing text that does not meet the constraints, is
        // swallowed and the game screen stays.
        try {
            // The native box takes the same 500 characters as the key path.
            TextBox box = new TextBox("", "", 500, TextField.ANY);
            box.addCommand(new Command("OK", Command.OK, 0));
            box.addCommand(new Command("Cancel", Command.CANCEL, 0));
            box.setCommandListener(new TextInputListener(this, box));
            if (inputType == 2) {
                box.setConstraints(TextField.PASSWORD);
            } else if (inputType == 1) {
                box.setConstraints(TextField.NUMERIC);
            }
            box.setString(text);
            Display.getDisplay(GameMidlet.instance).setCurrent(box);
        } catch (Exception ex) {
        }
    }

    public final void paint(Graphics g) {
        g.setColor(shown ? 0x5EA09B : 0x4C827D);
        g.fillRect(x, y, width, height);
        g.setColor(0x294644);
        g.drawRect(x, y, width - 1, height - 1);
        String shownText = text;
        if (inputType == 2) {
            shownText = "";
            for (int i = 0; i < text.length(); ++i) {
                shownText = shownText + "*";
            }
        }
        // The clip keeps long text inside the border; the end of paint resets it to the full
        // screen.
        g.setClip(x + 2, y + 1, width - 4, height - 2);
        Fonts.textFont.drawString(g, shownText, x + 4, y + (contentTop > 0 ? contentTop : 4), 0);
        // The caret shows for 5 updates and hides for 5: ticks 0 to 4 on, 5 to 9 off.
        if (shown && tick / 5 % 2 == 0) {
            g.setColor(0xffffff);
            g.fillRect(x + 5 + g.getFont().stringWidth(shownText), y + 3, 1, height - 6);
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    }

    public final void hide() {
        shown = false;
    }
}
