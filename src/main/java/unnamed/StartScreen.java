/*
 * Splash screen: paint clears the screen to colour 0 and draws one fixed line at the centre and
 * the version near the bottom, while update counts calls and hands over to the Panel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * First screen: the game's name and version on a plain background for about a second, then the
 * start panel with the city choice.
 */
public final class StartScreen extends BaseScreen {
    private int frames;

    public StartScreen() {
    }

    public final void tick() {
    }

    public final void update() {
        // The test first holds on the 31st call; frames keeps growing, so every later call calls
        // show again.
        if (++frames > 30) {
            Panel.getInstance().show();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        Fonts.textFont.drawString(g, "\u0110ang t\u1ea3i...", GameCanvas.centerX, GameCanvas.centerY, 2);
        Fonts.textFont.drawString(g, GameCanvas.getVersionOrDefault(), GameCanvas.centerX, GameCanvas.height - Fonts.textFont.lineHeight() - 4, 2);
    }
}
