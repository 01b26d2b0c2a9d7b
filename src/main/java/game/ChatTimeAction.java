package game;

import game.main.MainCanvas;

public final class ChatTimeAction implements Action {
   private MainApp owner;

   ChatTimeAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      int seconds;
      try {
         if ((seconds = Integer.parseInt(MainCanvas.gameState.input.getText())) <= 0) {
            return;
         }
      } catch (Exception ex) {
         return;
      }

      MainCanvas.clearDialog();
      Utils.write("avTimeChat", String.valueOf(seconds * 20));
      this.owner.timerCount = 0;
      this.owner.timerEnabled = true;
      MainApp.timerElapsed = 0;
   }
}
