package game;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

/**
 * The first screen, shown while the game starts: a loading line over the wood background for
 * about a second, then the start screen.
 */
public final class ScreenState extends GameScreen {
	private int ticks;

	public final void layout() {
		if (++ticks == 60) {
			GameState.getInstance().show();
		}
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(Painter.colors[1]);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		drawWoodBackground(g);
		TextRenderer.font.drawText(g, "\u0110ang t\u1ea3i...", GameCanvas.centerX, GameCanvas.centerY, 2);
		super.paint(g);
	}
}
