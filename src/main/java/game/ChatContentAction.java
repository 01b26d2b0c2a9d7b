package game;

import app.main.GameCanvas;

public final class ChatContentAction implements Action {
   private MainApp owner;

   ChatContentAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      GameCanvas.inputDialog.ask("Nhập nội dung", new ChatInputAction(this.owner), 0);
      if (Util.read("avChat") != null) {
         GameCanvas.inputDialog.input.setText(MainApp.quickChat);
      } else {
         GameCanvas.inputDialog.input.setText(MainApp.getDefaultChat());
      }

      GameCanvas.dialog = GameCanvas.inputDialog;
   }
}
