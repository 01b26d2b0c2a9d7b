/*
 * Stops the owner's chat timer and resets its count to zero.
 */
package game;

public final class ResetChatAction implements Action {
   private MainApp owner;

   ResetChatAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      this.owner.timerCount = 0;
      this.owner.timerEnabled = false;
   }
}
