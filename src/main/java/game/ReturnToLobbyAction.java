/*
 * Calls GameCanvas.instance.showTrialExpired when performed.
 */
package game;

import app.main.GameCanvas;

public final class ReturnToLobbyAction implements Action {
   public final void perform() {
      GameCanvas.instance.showTrialExpired();
   }
}
