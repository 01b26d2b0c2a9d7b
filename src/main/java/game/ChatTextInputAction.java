package game;

import game.main.MainCanvas;

public final class ChatTextInputAction implements Action {
   private MainApp owner;

   ChatTextInputAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      MainCanvas.gameState.ask("Nhập từ tiếng Việt", new AddWordPrompt(this.owner), 0);
      MainCanvas.gameState.input.setText("");
      MainCanvas.dialog = MainCanvas.gameState;
   }
}
