package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A player on the map. frame holds the body type used to look up frame data, and height is the
 * distance from y down to the feet. name is shown over the player unless the settings hide
 * names (GameState flags[0] 1).
 */
public class Actor extends Entity {
    public int height;
    public String name = "";

    public Actor() {
    }

    /**
     * A plain figure standing on x, y (the art of the body is not loaded), and the name above it.
     */
    public void paint(Graphics g) {
        g.setColor(0x2050A0);
        g.fillRect(x - 5, y - 18, 10, 18);
        g.setColor(0xF0C8A0);
        g.fillArc(x - 5, y - 28, 10, 10, 0, 360);
        if (GameState.getInstance().flags[0] == 0 && name.length() > 0) {
            Fonts.smallFont.draw(g, name, x, y - 42, 2);
        }
    }
}
