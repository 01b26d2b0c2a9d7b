package game;

import app.main.GameCanvas;

public final class ChatLengthInputAction implements Action {
   private MainApp owner;

   ChatLengthInputAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      try {
         MainApp.chatLength = Byte.parseByte(GameCanvas.inputDialog.input.getText());
      } catch (Exception ex) {
         return;
      }

      if (MainApp.chatLength > 40) {
         GameCanvas.showInfo("Sẽ bị mất kết nối. Vui lòng nhập lại số nhỏ hơn 40!");
      } else {
         Util.write("avLengChat", String.valueOf(MainApp.chatLength));
         GameCanvas.inputDialog.ask("Ký tự hết đoạn", new ChatSaveAction(), 0);
         GameCanvas.inputDialog.input.setText(MainApp.chatText);
         GameCanvas.dialog = GameCanvas.inputDialog;
      }
   }
}
