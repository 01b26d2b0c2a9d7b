package game;

import app.main.GameCanvas;

public final class ChatInputAction implements Action {
   private MainApp owner;

   ChatInputAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      Util.write("avChat", GameCanvas.inputDialog.input.getText());
      GameCanvas.inputDialog.ask("Cắt đoạn ? ký tự", new ChatLengthInputAction(this.owner), 1);
      GameCanvas.inputDialog.input.setText(String.valueOf(MainApp.chatLength));
      GameCanvas.dialog = GameCanvas.inputDialog;
   }
}
