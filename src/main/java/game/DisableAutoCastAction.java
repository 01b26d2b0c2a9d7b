package game;

import game.main.MainCanvas;

public final class DisableAutoCastAction implements Action {
   DisableAutoCastAction() {
   }

   public final void perform() {
      AutoCast.enabled = false;
      MainCanvas.showInfo("Đã tắt câu tự động. Bạn có thể câu cá bằng phím số!");
   }
}
