package game;

import game.main.MainCanvas;

public final class ChatPositionAction implements Action {
   private MainApp owner;

   ChatPositionAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      try {
         MainApp.positionValue = Integer.parseInt(MainCanvas.gameState.input.getText());
      } catch (Exception ex) {
         return;
      }

      this.owner.featureB = true;
      MainApp.getInstance().prepareChatPosition();
      MainCanvas.gameState.ask("Nhập th.gian (giây)", new ChatTimeAction(this.owner), 1);
      MainCanvas.gameState.input.setText("5");
      MainCanvas.dialog = MainCanvas.gameState;
   }
}
