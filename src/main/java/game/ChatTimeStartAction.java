package game;

import game.main.MainCanvas;

public final class ChatTimeStartAction implements Action {
   private MainApp owner;

   public ChatTimeStartAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      String savedCode;
      if (Utils.read("avImei") == null && Utils.readBytes("avatarImgData") == null) {
         MainCanvas.computeImei();
      } else if ((savedCode = Utils.read("avReg")) == null || !MainCanvas.checkLicense(Integer.parseInt(savedCode))) {
         MainCanvas.instance.showTrialExpired();
      }

      MainApp.getInstance().prepareChatTime();
      MainCanvas.gameState.ask("Nhập th.gian (giây)", new ChatTimeAction(this.owner), 1);
      MainCanvas.gameState.input.setText("5");
      MainCanvas.dialog = MainCanvas.gameState;
   }
}
