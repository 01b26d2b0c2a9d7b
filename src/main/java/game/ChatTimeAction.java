/*
 * Validates a positive number of seconds, stores it scaled by 20 under "avTimeChat", and restarts
 * the owner's timer.
 */
package game;

import app.main.GameCanvas;

public final class ChatTimeAction implements Action {
   private MainApp owner;

   ChatTimeAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      int seconds;
      try {
         // Zero, negatives and non-numbers return early, leaving the dialog open and the timer
         // untouched.
         if ((seconds = Integer.parseInt(GameCanvas.gameState.input.getText())) <= 0) {
            return;
         }
      } catch (Exception ex) {
         return;
      }

      GameCanvas.clearDialog();
      // The value is multiplied before storing, so 5 seconds is saved as "100".
      RecordStore.write("avTimeChat", String.valueOf(seconds * 20));
      // The counters are reset before enabling, so the timer starts from zero rather than carrying
      // over an earlier count.
      this.owner.timerCount = 0;
      this.owner.timerEnabled = true;
      MainApp.timerElapsed = 0;
   }
}
