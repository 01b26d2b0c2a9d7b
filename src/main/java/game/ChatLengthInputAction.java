/*
 * Third quick-chat setup step: reads the chunk length, rejects values above 40, and otherwise
 * saves it and asks for the end character.
 */
package game;

import app.main.GameCanvas;

public final class ChatLengthInputAction implements Action {
   private MainApp owner;

   ChatLengthInputAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      try {
         // Byte.parseByte throws for non-numbers and for anything above 127, and the catch then
         // ends the chain silently with the dialog still open.
         MainApp.chatLength = Byte.parseByte(GameCanvas.gameState.input.getText());
      } catch (Exception ex) {
         return;
      }

      // For example, 50 parses fine but is refused with a message, and no record is written.
      if (MainApp.chatLength > 40) {
         GameCanvas.showInfo("Sẽ bị mất kết nối. Vui lòng nhập lại số nhỏ hơn 40!");
      } else {
         RecordStore.write("avLengChat", String.valueOf(MainApp.chatLength));
         GameCanvas.gameState.ask("Ký tự hết đoạn", new ChatSaveAction(), 0);
         GameCanvas.gameState.input.setText(MainApp.chatText);
         GameCanvas.dialog = GameCanvas.gameState;
      }
   }
}
