package unnamed;

import main.GameMidlet;

public final class SelectCardAction implements Action {

    private final int index;

    SelectCardAction(GameScreen screen, int i) {
        index = i;
    }

    public final void run() {
        // While player.state is 2, selecting a card has no effect.
        if (GameMidlet.player.state == 2) {
            return;
        }
        GameScreen.showMessage(GameScreen.cardTexts[index]);
    }
}
