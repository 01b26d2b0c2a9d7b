/*
 * Turns automatic fishing off by clearing the shared AutoCast flag and telling the player.
 */
package game;

import app.main.GameCanvas;

public final class DisableAutoCastAction implements Action {
   DisableAutoCastAction() {
   }

   public final void perform() {
      AutoCast.enabled = false;
      GameCanvas.showInfo("Đã tắt câu tự động. Bạn có thể câu cá bằng phím số!");
   }
}
