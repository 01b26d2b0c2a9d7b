/*
 * Toggles word chat on MainApp. Turning it off also stops and zeroes the timer. Turning it on, for
 * the same four stored accounts only, asks for a position through the shared input dialog.
 */
package game;

import app.main.GameCanvas;

public final class ToggleWordChatAction implements Action {
   private MainApp owner;

   ToggleWordChatAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      if (this.owner.wordChat) {
         this.owner.wordChat = false;
         // The timer is reset together with the flag, so a later turn-on starts counting from
         // zero.
         this.owner.timerCount = 0;
         this.owner.timerEnabled = false;
      } else {
         String account;
         if (!(account = RecordStore.read("avac")).equals("member01") && !account.equals("member02") && !account.equals("member03") && !account.equals("member04")) {
            GameCanvas.showInfo("Chức năng này đang trong giai đoạn xây dựng. Bạn không thể sử dụng!");
         } else {
            // ChatPositionAction receives the typed answer; wordChat is not set here.
            GameCanvas.gameState.ask("Nhập vị trí từ", new ChatPositionAction(this.owner), 1);
            // The field is prefilled after ask, with positionIndex - 1.
            GameCanvas.gameState.input.setText(String.valueOf(MainApp.positionIndex - 1));
            GameCanvas.dialog = GameCanvas.gameState;
         }
      }
   }
}
