package unnamed;

import java.util.Vector;

/**
 * A list of entries with one selected, such as a shop's items; title holds the text of the
 * entry last shown. focus is the entry the pointer is over, and active is set while the list
 * takes input.
 */
public class Screen {
    public Vector items;
    public String title;
    public Object focus;
    public Object selected;
    public boolean pointer;
    public boolean active;
    public int selectedIndex;

    public Screen() {
        items = new Vector();
        title = "";
        selectedIndex = -1;
    }

    /**
     * Selects entry index; an index outside the list selects nothing.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        if (index >= 0 && index < items.size()) {
            selected = items.elementAt(index);
        } else {
            selected = null;
        }
    }
}
