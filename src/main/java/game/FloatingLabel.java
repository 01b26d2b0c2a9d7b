/*
 * A short-lived label that drifts vertically on screen. It is either plain text in one of two
 * fonts, or a signed count drawn with an icon. Each update ages it, and after 40 updates it
 * removes itself from GameCanvas.pendingEffects.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.main.GameCanvas;

public final class FloatingLabel {

	private int x;
	private int y;
	private int age;

	private boolean isText = false;
	private byte fontType = -1;
	private byte speed = -1;
	private Image icon;
	private String text = "";

	public FloatingLabel(int x, int y, String text, int delay, int fontType) {
		this.x = x;
		this.y = y;
		this.text = text;
		age = 0;
		this.isText = true;
		this.fontType = (byte) fontType;
	}

	public FloatingLabel(int x, int y, int count, int delay, Image icon) {
		this.x = x;
		this.y = y;

		// Positive counts get a leading plus, and negatives keep their own minus: 5 gives "+5", -3
		// gives "-3" and 0 gives "0".
		if (count > 0) {
			text = "+";
		}

		text = text + count;
		this.icon = icon;
		isText = false;
		fontType = -1;
	}

	public final void update() {
		age++;
		if (age > 40) {
			icon = null;
			GameCanvas.pendingEffects.removeElement(this);
		}

		// speed stays -1 in this class. So y grows by 2 at ages 1 and 2, then shrinks by 1 on each
		// later update: a short dip, then a steady rise.
		if (age < 3) {
			y += -2 * speed;
		} else {
			y += speed;
		}
	}

	public final void paint(Graphics g) {

		if (isText) {
			if (fontType == 0) {
				TextRenderer.smallFont.drawText(g, text, x, y, 2);
			} else {
				TextRenderer.titleFont.drawText(g, text, x, y, 2);
			}
		} else {
			TextRenderer.tinyFont.drawText(g, text, x, y, 2);
			if (icon != null) {
				g.drawImage(icon, x, y, 0x21);
			}
		}
	}
}
