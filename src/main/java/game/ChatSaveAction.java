/*
 * Last quick-chat setup step: accepts exactly one end character, persists it, reloads the saved
 * content and rebuilds MainApp.chatEntry.
 */
package game;

import app.main.GameCanvas;

public final class ChatSaveAction implements Action {
   ChatSaveAction() {
   }

   public final void perform() {
      String text = GameCanvas.gameState.input.getText();
      // Empty or multi-character input is ignored, so "ab" leaves chatText and the "avEnter"
      // record unchanged.
      if (text.length() > 1 || text.equals("")) {
         return;
      } else {
         MainApp.chatText = text;
         RecordStore.write("avEnter", text);
         // Reading "avChat" back confirms the earlier write; a null or empty result falls back to
         // the default text and shows a failure message.
         MainApp.quickChat = RecordStore.read("avChat");
         if (MainApp.quickChat != null && !MainApp.quickChat.equals("")) {
            GameCanvas.showInfo("Đã lưu nội dung Chat nhanh mới thành công!");
         } else {
            MainApp.quickChat = MainApp.getDefaultChat();
            GameCanvas.showInfo("Không có nội dung để lưu hoặc hệ thống ko cho phép lưu dữ liệu. Xin thử lại!");
         }

         // The entry is rebuilt from all three settings, so it reflects the content, end character
         // and length chosen in this chain.
         MainApp.chatEntry = TextRenderer.factory.create(MainApp.quickChat, MainApp.chatText, MainApp.chatLength);
      }
   }
}
