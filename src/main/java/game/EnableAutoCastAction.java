/*
 * Turns automatic fishing on by setting the shared AutoCast flag and telling the player.
 */
package game;

import app.main.GameCanvas;

public final class EnableAutoCastAction implements Action {
   EnableAutoCastAction() {
   }

   public final void perform() {
      AutoCast.enabled = true;
      GameCanvas.showInfo("Câu tự động đã được bật!");
   }
}
