package game;

import game.main.MainCanvas;

public final class ReturnToLobbyConfirmAction implements Action {
   ReturnToLobbyConfirmAction() {
   }

   public final void perform() {
      MainCanvas.instance.showTrialExpired();
   }
}
