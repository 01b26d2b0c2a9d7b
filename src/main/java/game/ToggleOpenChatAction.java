/*
 * Toggles MainApp.chatOpen. Closing always works; opening is allowed only for the four accounts
 * named in the stored "avac" record, and any other account gets an info message instead.
 */
package game;

import app.main.GameCanvas;

public final class ToggleOpenChatAction implements Action {
   private MainApp owner;

   ToggleOpenChatAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      if (this.owner.chatOpen) {
         this.owner.chatOpen = false;
      } else {
         String account;
         // Only these four exact values pass; everything else, an empty record included, falls to
         // the info message.
         if (!(account = RecordStore.read("avac")).equals("member01") && !account.equals("member02") && !account.equals("member03") && !account.equals("member04")) {
            GameCanvas.showInfo("Chức năng này đang trong giai đoạn xây dựng. Bạn không thể sử dụng!");
         } else {
            this.owner.chatOpen = true;
            MainApp.openChat();
         }
      }
   }
}
