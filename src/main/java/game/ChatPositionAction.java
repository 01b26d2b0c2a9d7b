/*
 * Reads a number into MainApp.positionValue, prepares position chat, then chains to the seconds
 * prompt handled by ChatTimeAction.
 */
package game;

import app.main.GameCanvas;

public final class ChatPositionAction implements Action {
   private MainApp owner;

   ChatPositionAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      try {
         // Input that is not an integer returns before any state changes, so wordChat stays
         // untouched.
         MainApp.positionValue = Integer.parseInt(GameCanvas.gameState.input.getText());
      } catch (Exception ex) {
         return;
      }

      this.owner.wordChat = true;
      MainApp.getInstance().prepareChatPosition();
      GameCanvas.gameState.ask("Nhập th.gian (giây)", new ChatTimeAction(this.owner), 1);
      GameCanvas.gameState.input.setText("5");
      GameCanvas.dialog = GameCanvas.gameState;
   }
}
