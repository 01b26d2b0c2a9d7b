package game;

import game.main.MainCanvas;

public final class ReturnToLobbyAction implements Action {
   public final void perform() {
      MainCanvas.instance.showTrialExpired();
   }
}
