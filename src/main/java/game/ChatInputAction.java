package game;

import game.main.MainCanvas;

public final class ChatInputAction implements Action {
   private MainApp owner;

   ChatInputAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      Utils.write("avChat", MainCanvas.gameState.input.getText());
      MainCanvas.gameState.ask("Cắt đoạn ? ký tự", new ChatLengthInputAction(this.owner), 1);
      MainCanvas.gameState.input.setText(String.valueOf(MainApp.chatLength));
      MainCanvas.dialog = MainCanvas.gameState;
   }
}
