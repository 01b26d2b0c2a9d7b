/*
 * Opens the numeric registration-code prompt and hands the answer to ConfirmRegisterAction.
 */
package game;

import app.main.GameCanvas;

public final class EnterRegisterCodeAction implements Action {
   /**
    * Kept from the constructor but not read in perform.
    */
   private GameCanvas owner;

   public EnterRegisterCodeAction(GameCanvas owner) {
      this.owner = owner;
   }

   public final void perform() {
      GameCanvas.gameState.ask("Nhập mã đăng ký", new ConfirmRegisterAction(), 1);
      GameCanvas.dialog = GameCanvas.gameState;
   }
}
