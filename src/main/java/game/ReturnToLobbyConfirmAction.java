/*
 * Calls GameCanvas.instance.showTrialExpired when performed, just as ReturnToLobbyAction does.
 */
package game;

import app.main.GameCanvas;

public final class ReturnToLobbyConfirmAction implements Action {
   ReturnToLobbyConfirmAction() {
   }

   public final void perform() {
      GameCanvas.instance.showTrialExpired();
   }
}
