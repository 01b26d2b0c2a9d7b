package game;

import game.main.MainCanvas;

public final class ToggleFeatureBAction implements Action {
   private MainApp owner;

   ToggleFeatureBAction(MainApp owner) {
      this.owner = owner;
   }

   public final void perform() {
      if (this.owner.featureB) {
         this.owner.featureB = false;
         this.owner.timerCount = 0;
         this.owner.timerEnabled = false;
      } else {
         String account;
         if (!(account = Utils.read("avac")).equals("member01") && !account.equals("member02") && !account.equals("member03") && account.equals("member04")) {
            MainCanvas.showInfo("Chức năng này đang trong giai đoạn xây dựng. Bạn không thể sử dụng!");
         } else {
            MainCanvas.gameState.ask("Nhập vị trí từ", new ChatPositionAction(this.owner), 1);
            MainCanvas.gameState.input.setText(String.valueOf(MainApp.positionIndex - 1));
            MainCanvas.dialog = MainCanvas.gameState;
         }
      }
   }
}
