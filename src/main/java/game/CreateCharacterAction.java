/*
 * Shows a wait dialog and then asks SessionSender to create the character.
 */
package game;

import app.main.GameCanvas;

public final class CreateCharacterAction implements Action {
   /**
    * The navigator argument is accepted but never stored.
    */
   CreateCharacterAction(Navigator navigator) {
   }

   public final void perform() {
      GameCanvas.showWaitDialog("Tạo nhân vật...");
      SessionSender.getInstance().createCharacter();
   }
}
