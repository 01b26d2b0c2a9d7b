package unnamed;

import main.GameMidlet;

public final class SelectCardAction implements Action {

    private final int index;

    SelectCardAction(GameScreen screen, int i) {
        index = i;
    }

    public final void run() {
        // While dataStore.state is 2, selecting a card has no effect.
        if (GameMidlet.dataStore.state == 2) {
            return;
        }
        GameScreen.showMessage(GameScreen.currentScreen[index]);
    }
}
