/*
 * A Button whose paint draws only the cached image at its icon's imageIndex at the given point,
 * not the label text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelItem extends Button {
    private final Icon icon;

    LabelItem(String label, Action content, Icon icon) {
        super(label, content);
        this.icon = icon;
    }

    public final void paint(Graphics g, int x, int y) {
        ImageCache.get(icon.imageIndex).draw(g, 7, x, y, 3);
    }
}
