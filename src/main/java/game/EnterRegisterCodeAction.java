package game;

import game.main.MainCanvas;

public final class EnterRegisterCodeAction implements Action {
   private MainCanvas owner;

   public EnterRegisterCodeAction(MainCanvas owner) {
      this.owner = owner;
   }

   public final void perform() {
      MainCanvas.gameState.askNumber("Nhập mã đăng ký", new ConfirmRegisterAction(), 1);
      MainCanvas.dialog = MainCanvas.gameState;
   }
}
