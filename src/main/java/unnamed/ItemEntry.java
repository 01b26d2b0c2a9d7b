/*
 * Each entry is bound to one position in the screen's item list. Painting draws that item with a
 * 5-pixel inset. Performing fills the shared DetailBox with the item's lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Button that paints one entry of the screen's item list and, when selected, shows its details
 * through DetailBox.
 */
public final class ItemEntry extends Button {

    private Screen screen;
    /**
     * Position in screen.items. The list must still hold an Item there whenever this entry paints
     * or performs.
     */
    private final int index;

    ItemEntry(Screen screen, String label, Action action, int index) {
        super(label, action);
        this.screen = screen;
        this.index = index;
    }

    public final void paint(Graphics g, int x, int y) {
        Item item = (Item) screen.items.elementAt(index);
        item.draw(g, x + 5, y + 5, 0);
    }

    public final void perform() {
        // Does nothing unless DetailBox is visible and this entry is the selected one.
        if (!DetailBox.visible) {
            return;
        }
        if (index != DetailBox.selected) {
            return;
        }
        // Clears earlier lines so the box shows only this item's four lines: title, formatted
        // size, first stat label with the price, and the player's money.
        DetailBox.clear();
        Item item = (Item) screen.items.elementAt(index);
        // The title is stored on the screen as well as added to the box.
        screen.title = "";
        // Types 0x14 and 0xa get a fixed prefix before the label; any other type uses the label
        // alone.
        if (item.type != 0x14) {
            if (item.type != 0xa) {
                screen.title = item.label;
            } else {
                screen.title = (new StringBuffer("Qu\u1EA7n ")).append(item.label).toString();
            }
        } else {
            screen.title = (new StringBuffer("\u00E1o ")).append(item.label).toString();
        }
        DetailBox.addLine(screen.title);
        // formatPrice is given the two size values, so this line comes from item.size, not
        // item.price.
        DetailBox.addLine(GameCanvas.formatPrice(item.size[0], item.size[1]));
        DetailBox.addLine((new StringBuffer(String.valueOf(Stats.labels[0]))).append(item.price).toString());
        DetailBox.addLine((new StringBuffer("Ti\u1EC1n: ")).append(GameMidlet.player.money).toString());
    }
}
