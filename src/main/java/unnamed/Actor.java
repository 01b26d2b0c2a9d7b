/*
 * A player entity that paints only its name, and only when the name setting and the name allow it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A player on the map. frame holds the body type used to look up frame data, and height is the
 * distance from y down to the feet. name is shown over the player unless the settings hide
 * names (SettingsScreen flags[0] 1).
 */
public class Actor extends Entity {
    public int height;
    public String name = "";

    public Actor() {
    }

    /**
     * The name above x, y; the art of the body is not loaded, so nothing else is drawn.
     */
    public void paint(Graphics g) {
        // Any nonzero flags[0] hides names; an empty name draws nothing.
        if (SettingsScreen.getInstance().flags[0] == 0 && name.length() > 0) {
            // The offset is a fixed 42 px above y and does not depend on height.
            Fonts.smallFont.draw(g, name, x, y - 42, 2);
        }
    }
}
