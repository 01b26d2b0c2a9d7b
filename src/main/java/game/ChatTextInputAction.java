/*
 * Opens a free-text prompt, starting from an empty field, whose answer is handed to AddWordPrompt.
 */
package game;

import app.main.GameCanvas;

public final class ChatTextInputAction implements Action {
   private MainApp owner;

   ChatTextInputAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      GameCanvas.gameState.ask("Nhập từ tiếng Việt", new AddWordPrompt(this.owner), 0);
      GameCanvas.gameState.input.setText("");
      GameCanvas.dialog = GameCanvas.gameState;
   }
}
