package game;

import game.main.MainCanvas;

public final class CreateCharacterAction implements Action {
   CreateCharacterAction(Navigator navigator) {
   }

   public final void perform() {
      MainCanvas.showWaitDialog("Tạo nhân vật...");
      SmsSender.getInstance().createCharacter();
   }
}
