/*
 * Pairs a label with an Action. Screens hand it to Popup.perform from the soft keys, and
 * subclasses override paint and perform for list entries.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled command: the label is what the soft key or list shows, the action what runs on it.
 */
public class Button {
    public String label;
    public Action action;

    public Button(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    public void paint(Graphics g, int x, int y) {
        Fonts.textFont.drawString(g, label, x, y, 2);
    }

    /**
     * Called for the selected entry of a list; a plain button has nothing to show there.
     */
    public void perform() {
    }
}
