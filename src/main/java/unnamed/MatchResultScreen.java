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
        int n = GameCanvas.height - 110;
        for (int i = 0; i < this.results.size(); ++i) {
            final PlayerResult result = (PlayerResult)this.results.elementAt(i);
            String text = result.name;
            if (result.outcome == 0) {
                text = String.valueOf(text) + ": Hòa";
            }
            else if (result.outcome == -1) {
                text = String.valueOf(text) + ": Thua";
            }
            else if (result.outcome == 1) {
                text = String.valueOf(text) + ": Thắng";
            }
            Fonts.textFont.drawString(graphics, text, 40, n + 3, 0);
            String s;
            if (result.levelDelta == 0 && result.money == 0) {
                s = "Tiền, cấp không đổi";
            }
            else {
                String s2 = "Cấp:";
                if (result.levelPercent >= 0) {
                    s2 = String.valueOf(s2) + "+" + result.levelPercent;
                }
                else {
                    s2 = String.valueOf(s2) + result.levelPercent;
                }
                String string = String.valueOf(String.valueOf(s2) + "%") + "   Tiền: ";
                if (result.money >= 0) {
                    string = String.valueOf(string) + "+" + result.money;
                }
                else {
                    string = String.valueOf(string) + result.money;
                }
                s = String.valueOf(string) + "xu.";
            }
            Fonts.textFont.drawString(graphics, s, 40, n + 20, 0);
            n += 40;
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
