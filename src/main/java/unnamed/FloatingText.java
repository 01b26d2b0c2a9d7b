/*
 * A short-lived text effect kept in GameCanvas.effects, either a signed number with an optional
 * icon or a plain label. update moves it each tick and removes it from that list after 40 ticks.
 * paint picks the font by kind.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class FloatingText {
    private String text;
    private int x;
    private int y;
    private int age;
    private boolean isLabel;
    private Image icon;
    private byte velocity;
    private byte color;

    public FloatingText(int x, int y, int amount, int type, Image icon) {
        text = "";
        isLabel = false;
        velocity = -1;
        color = -1;
        this.x = x;
        this.y = y;
        if (amount > 0) {
            // Only positive amounts get a '+'. Negatives keep their own sign and zero stays bare,
            // so 5 gives "+5", -3 gives "-3" and 0 gives "0".
            text = "+";
        }
        text = String.valueOf(text) + amount;
        this.icon = icon;
        isLabel = false;
        color = -1;
    }

    public FloatingText(int x, int y, String message, int type, int mode) {
        text = "";
        isLabel = false;
        velocity = -1;
        color = -1;
        this.x = x;
        this.y = y;
        text = message;
        age = 0;
        isLabel = true;
        color = (byte)mode;
    }

    public final void update() {
        ++age;
        if (age > 40) {
            icon = null;
            GameCanvas.effects.removeElement(this);
        }
        // With velocity -1, it moves down 2 px on ticks 1 and 2, then rises 1 px per tick until
        // removed.
        if (age < 3) {
            y += -2 * velocity;
        } else {
            y += velocity;
        }
    }

    public final void paint(Graphics g) {
        if (isLabel) {
            if (color == 0) {
                Fonts.labelFont.drawString(g, text, x, y, 2);
                return;
            }
            Fonts.alertFont.drawString(g, text, x, y, 2);
        } else {
            Fonts.numberFont.drawString(g, text, x, y, 2);
            if (icon != null) {
                // Anchor 33 is HCENTER|BOTTOM, so the icon sits centred above the number's point.
                g.drawImage(icon, x, y, 33);
            }
        }
    }
}
