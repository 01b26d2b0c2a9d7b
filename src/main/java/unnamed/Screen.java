/*
 * A list screen driven each frame by update and paint. The arrow keys move selectedIndex over rows
 * with wrap-around, fire runs the chosen row, and paint draws the rows, the highlight and the
 * DetailBox. items holds the data behind selected and rows the Buttons drawn and fired, matched by
 * index. DetailBox is static and shared by every list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A list of entries with one selected, such as a shop's items; title holds the text of the
 * entry last shown. focus is the entry the pointer is over, and active is set while the list
 * takes input. rows are the buttons that draw the entries (ItemEntry, LabelItem); fire on a row
 * opens the DetailBox over it, and the right soft key closes the box, then the list.
 */
public class Screen extends BaseScreen {
    public Vector items;
    public String title;
    public Object focus;
    public Object selected;
    public boolean pointer;
    public boolean active;
    public int selectedIndex;
    public Vector rows = new Vector();
    public String heading = "";
    public BaseScreen parent;
    /**
     * update compares rightCmd with this button, so replacing rightCmd turns off the built-in way
     * to leave.
     */
    private Button back = new Button("\u0110\u00f3ng", new CloseScreenAction(this));

    public Screen() {
        items = new Vector();
        title = "";
        // -1 means nothing is selected until a key is pressed.
        selectedIndex = -1;
        rightCmd = back;
    }

    /**
     * Selects entry index; an index outside the list selects nothing and closes the detail box.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        // Out of range, selectedIndex still keeps the value it was given; forgetCleared resets it
        // to -1 on the next frame because selected is now null.
        if (index >= 0 && index < items.size()) {
            selected = items.elementAt(index);
        } else {
            selected = null;
            DetailBox.visible = false;
        }
    }

    /**
     * Opens the list over the current screen, which the right soft key goes back to.
     */
    public void show() {
        // Showing the list again while it is current keeps the old parent instead of pointing it
        // at itself.
        if (GameCanvas.currentScreen != this) {
            parent = GameCanvas.currentScreen;
        }
        DetailBox.visible = false;
        DetailBox.onResize();
        active = true;
        super.show();
    }

    /**
     * Once selected is cleared (ResetScreenAction), no entry is highlighted or fired.
     */
    private void forgetCleared() {
        if (selected == null) {
            selectedIndex = -1;
        }
    }

    public void tick() {
    }

    public void update() {
        int count = rows.size();
        forgetCleared();
        if (GameCanvas.keyDown[2] && count > 0) {
            GameCanvas.keyDown[2] = false;
            // Up from the first row or from no selection wraps to the last: with 3 rows, index 0
            // or -1 becomes 2.
            setSelected(selectedIndex <= 0 ? count - 1 : selectedIndex - 1);
        }
        if (GameCanvas.keyDown[8] && count > 0) {
            GameCanvas.keyDown[8] = false;
            // Down from the last row wraps to 0, and from -1 it also gives 0. setSelected checks
            // against items, so a row with no matching item ends up deselected.
            setSelected(selectedIndex >= count - 1 ? 0 : selectedIndex + 1);
        }
        if (GameCanvas.keyDown[5] && selectedIndex >= 0 && selectedIndex < count) {
            GameCanvas.keyDown[5] = false;
            Button row = (Button) rows.elementAt(selectedIndex);
            // ItemEntry rows open the detail box before their action runs; other rows go through
            // Popup.perform, which skips a missing action.
            if (row instanceof ItemEntry) {
                DetailBox.visible = true;
                DetailBox.selected = selectedIndex;
                row.perform();
            } else {
                Popup.perform(row);
            }
        }
        // Leaving needs the built-in close command, no open detail box and no selection; otherwise
        // the flag stays set for super.update.
        if (GameCanvas.keyDown[13] && rightCmd == back && !DetailBox.visible && selectedIndex < 0) {
            // The detail box and the selection are gone: the key leaves the list.
            GameCanvas.keyDown[13] = false;
            active = false;
            if (parent != null) {
                parent.show();
            }
        }
        // This runs after the list's own handling, so the keys used above are already cleared.
        super.update();
    }

    public void paint(Graphics g) {
        forgetCleared();
        g.setColor(0x1D3B39);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        Fonts.textFont.drawString(g, heading, GameCanvas.centerX, 4, 2);
        // Rows are at least 22 pixels high, or taller if the font needs it: line height 14 gives
        // 22, and 20 gives 24.
        int rowHeight = Math.max(Fonts.textFont.lineHeight() + 4, 22);
        int top = Fonts.textFont.lineHeight() + 10;
        for (int i = 0; i < rows.size(); i++) {
            int y = top + i * rowHeight;
            if (i == selectedIndex) {
                g.setColor(0x5EA09B);
                g.fillRect(4, y, GameCanvas.width - 8, rowHeight - 2);
            }
            Button row = (Button) rows.elementAt(i);
            if (row instanceof LabelItem) {
                // LabelItem is drawn at x 16, centred on the row; ItemEntry at x 6 from the row
                // top. Both get their label at x 30.
                row.paint(g, 16, y + rowHeight / 2);
            } else if (row instanceof ItemEntry) {
                row.paint(g, 6, y);
            }
            Fonts.textFont.drawString(g, row.label, 30, y + 3, 0);
        }
        if (DetailBox.visible) {
            // The box is a fixed 131x154, with its lines spaced by the line height plus 2.
            BoxPainter.drawBox(g, DetailBox.x, DetailBox.y, 131, 154);
            for (int i = 0; i < DetailBox.lines.size(); i++) {
                Fonts.textFont.drawString(g, (String) DetailBox.lines.elementAt(i), DetailBox.x + 8, DetailBox.y + 8 + i * (Fonts.textFont.lineHeight() + 2), 0);
            }
        }
        super.paint(g);
    }
}
