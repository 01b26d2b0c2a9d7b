/*
 * Before opening the seconds prompt for timed chat, runs a registration check against stored
 * records, then always continues to ChatTimeAction.
 */
package game;

import app.main.GameCanvas;

public final class ChatTimeStartAction implements Action {
   private MainApp owner;

   public ChatTimeStartAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      String savedCode;
      // With neither record stored, computeImei is called; otherwise the "avReg" code written by
      // ConfirmRegisterAction must pass checkLicense.
      if (RecordStore.read("avImei") == null && RecordStore.readBytes("avatarImgData") == null) {
         GameCanvas.computeImei();
      } else if ((savedCode = RecordStore.read("avReg")) == null || !GameCanvas.checkLicense(Integer.parseInt(savedCode))) {
         GameCanvas.instance.showTrialExpired();
      }

      // Runs whichever branch was taken above, since neither branch returns.
      MainApp.getInstance().prepareChatTime();
      GameCanvas.gameState.ask("Nhập th.gian (giây)", new ChatTimeAction(this.owner), 1);
      GameCanvas.gameState.input.setText("5");
      GameCanvas.dialog = GameCanvas.gameState;
   }
}
