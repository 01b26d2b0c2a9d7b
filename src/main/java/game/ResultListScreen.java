/*
 * Modal list of match results, drawn in a panel near the bottom of the screen with two text lines
 * per entry. ModalScreen paints on top, and the OK button is wired to CloseAction.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

public final class ResultListScreen extends ModalScreen {

	public Vector results;
	static ResultListScreen instance;

	public static ResultListScreen getInstance() {
		if (instance == null) {
			instance = new ResultListScreen();
		}

		return instance;
	}

	public ResultListScreen() {
		okButton = new Button("OK", new CloseAction());
	}

	public final void paint(Graphics g) {
		Painter.drawPanel(g, 8, GameCanvas.screenHeight - 117, GameCanvas.screenWidth - 16, 94);
		int y = GameCanvas.screenHeight - 110;

		for (int i = 0; i < results.size(); i++) {
			MatchResult result;
			String text = (result = (MatchResult) results.elementAt(i)).name;
			// Outcome 0, -1 and 1 append the labels for draw, loss and win. Any other value shows
			// the name alone.
			if (result.outcome == 0) {
				text = text + ": Hòa";
			} else if (result.outcome == -1) {
				text = text + ": Thua";
			} else if (result.outcome == 1) {
				text = text + ": Thắng";
			}

			TextRenderer.infoFont.drawText(g, text, 40, y + 3, 0);
			// When both levelChange and moneyChange are zero, an "unchanged" notice is shown.
			// Otherwise, levelPercent 5 and moneyChange -200 render as "Cấp:+5%   Tiền: -200xu.".
			if (result.levelChange == 0 && result.moneyChange == 0) {
				text = "Tiền, cấp không đổi";
			} else {
				text = "Cấp:";
				if (result.levelPercent >= 0) {
					text = text + "+" + result.levelPercent;
				} else {
					text = text + result.levelPercent;
				}

				text = text + "%   Tiền: ";
				if (result.moneyChange >= 0) {
					text = text + "+" + result.moneyChange;
				} else {
					text = text + result.moneyChange;
				}

				text = text + "xu.";
			}
			TextRenderer.infoFont.drawText(g, text, 40, y + 20, 0);
			// Each entry takes 40 pixels: the name line sits at +3 and the change line at +20.
			y += 40;
		}

		super.paint(g);
	}

	public final void update() {
		super.update();
	}

	public static void initStatics() {
	}

	public static void clearStatics() {
		instance = null;
	}

	static {
		Static.regClass(56);
		initStatics();
	}
}
