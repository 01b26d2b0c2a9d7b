/*
 * Second quick-chat setup step: saves the typed content and then asks for the chunk length,
 * handing off to ChatLengthInputAction.
 */
package game;

import app.main.GameCanvas;

public final class ChatInputAction implements Action {
   private MainApp owner;

   ChatInputAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      // The content is persisted before the next prompt replaces the input text.
      RecordStore.write("avChat", GameCanvas.gameState.input.getText());
      // The mode argument is 1 here and in the other numeric prompts, and 0 for free-text prompts.
      GameCanvas.gameState.ask("Cắt đoạn ? ký tự", new ChatLengthInputAction(this.owner), 1);
      GameCanvas.gameState.input.setText(String.valueOf(MainApp.chatLength));
      GameCanvas.dialog = GameCanvas.gameState;
   }
}
