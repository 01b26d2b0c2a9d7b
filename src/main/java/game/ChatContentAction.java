/*
 * Opens the first step of the quick-chat setup chain: a text prompt whose answer goes to
 * ChatInputAction.
 */
package game;

import app.main.GameCanvas;

public final class ChatContentAction implements Action {
   private MainApp owner;

   ChatContentAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      GameCanvas.gameState.ask("Nhập nội dung", new ChatInputAction(this.owner), 0);
      // A stored "avChat" record means a saved message exists, so the field is prefilled with the
      // current quick-chat text; otherwise the default text is used.
      if (RecordStore.read("avChat") != null) {
         GameCanvas.gameState.input.setText(MainApp.quickChat);
      } else {
         GameCanvas.gameState.input.setText(MainApp.getDefaultChat());
      }

      GameCanvas.dialog = GameCanvas.gameState;
   }
}
