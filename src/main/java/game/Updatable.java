/*
 * Contract for an object that is updated and painted once per frame.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * Something the canvas updates and draws every frame while it is in GameCanvas.updatables.
 */
public interface Updatable {
	void update();

	void paint(Graphics g);
}
