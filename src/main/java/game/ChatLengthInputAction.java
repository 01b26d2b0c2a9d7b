package game;

import game.main.MainCanvas;

public final class ChatLengthInputAction implements Action {
   private MainApp owner;

   ChatLengthInputAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      try {
         MainApp.chatLength = Byte.parseByte(MainCanvas.gameState.input.getText());
      } catch (Exception ex) {
         return;
      }

      if (MainApp.chatLength > 40) {
         MainCanvas.showInfo("Sẽ bị mất kết nối. Vui lòng nhập lại số nhỏ hơn 40!");
      } else {
         Utils.write("avLengChat", String.valueOf(MainApp.chatLength));
         MainCanvas.gameState.ask("Ký tự hết đoạn", new ChatSaveAction(), 0);
         MainCanvas.gameState.input.setText(MainApp.chatText);
         MainCanvas.dialog = MainCanvas.gameState;
      }
   }
}
