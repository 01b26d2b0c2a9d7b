package game;

import game.main.MainCanvas;

public final class EnableAutoCastAction implements Action {
   EnableAutoCastAction() {
   }

   public final void perform() {
      AutoCast.enabled = true;
      MainCanvas.showInfo("Câu tự động đã được bật!");
   }
}
