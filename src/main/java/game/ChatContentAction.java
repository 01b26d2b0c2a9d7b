package game;

import game.main.MainCanvas;

public final class ChatContentAction implements Action {
   private MainApp owner;

   ChatContentAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      MainCanvas.gameState.ask("Nhập nội dung", new ChatInputAction(this.owner), 0);
      if (Utils.read("avChat") != null) {
         MainCanvas.gameState.input.setText(MainApp.quickChat);
      } else {
         MainCanvas.gameState.input.setText(MainApp.getDefaultChat());
      }

      MainCanvas.dialog = MainCanvas.gameState;
   }
}
