/*
 * A singleton popup that lists match results. The caller fills results with PlayerResult entries.
 * paint draws a box near the bottom of the screen with two text lines per player, then lets the
 * Popup base paint its own parts, including the OK button whose CloseAction closes it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MatchResultScreen extends Popup
{
    public Vector results;
    static MatchResultScreen instance;

    public static MatchResultScreen getInstance() {
        if (MatchResultScreen.instance == null) {
            MatchResultScreen.instance = new MatchResultScreen();
        }
        return MatchResultScreen.instance;
    }

    public MatchResultScreen() {
        super();
        this.button = new Button("OK", new CloseAction());
    }

    @Override
    public final void paint(final Graphics graphics) {
        BoxPainter.drawBox(graphics, 8, GameCanvas.height - 117, GameCanvas.width - 16, 94);
        // Entries start 110 px above the bottom and are 40 px apart, with the name line at +3 and
        // the detail line at +20.
        int y = GameCanvas.height - 110;
        for (int i = 0; i < this.results.size(); ++i) {
            final PlayerResult result = (PlayerResult)this.results.elementAt(i);
            String text = result.name;
            // Outcomes 0, -1 and 1 each append a fixed verdict, and any other value shows the name
            // alone.
            if (result.outcome == 0) {
                text = String.valueOf(text) + ": Hòa";
            }
            else if (result.outcome == -1) {
                text = String.valueOf(text) + ": Thua";
            }
            else if (result.outcome == 1) {
                text = String.valueOf(text) + ": Thắng";
            }
            Fonts.textFont.drawString(graphics, text, 40, y + 3, 0);
            String detail;
            // The unchanged text is chosen from levelDelta and money, but the figure shown
            // otherwise is levelPercent.
            if (result.levelDelta == 0 && result.money == 0) {
                detail = "Tiền, cấp không đổi";
            }
            else {
                String level = "Cấp:";
                if (result.levelPercent >= 0) {
                    level = String.valueOf(level) + "+" + result.levelPercent;
                }
                else {
                    level = String.valueOf(level) + result.levelPercent;
                }
                // For levelPercent 12 and money -50, the detail reads "Cấp:+12%   Tiền: -50xu.".
                // Zero values also get a '+'.
                String changes = String.valueOf(String.valueOf(level) + "%") + "   Tiền: ";
                if (result.money >= 0) {
                    changes = String.valueOf(changes) + "+" + result.money;
                }
                else {
                    changes = String.valueOf(changes) + result.money;
                }
                detail = String.valueOf(changes) + "xu.";
            }
            Fonts.textFont.drawString(graphics, detail, 40, y + 20, 0);
            y += 40;
        }
        super.paint(graphics);
    }

    @Override
    public final void update() {
        super.update();
    }

    static {
        Static.regClass(56);
        initStatics();
    }

    public static void initStatics() {
    }

    public static void clears() {
        instance = null;
    }
}
