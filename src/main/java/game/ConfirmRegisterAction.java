package game;

import game.main.MainCanvas;

public final class ConfirmRegisterAction implements Action {
   ConfirmRegisterAction() {
   }

   public final void perform() {
      int code;
      try {
         if ((code = Integer.parseInt(MainCanvas.gameState.input.getText())) < 0) {
            return;
         }
      } catch (Exception ex) {
         return;
      }

      MainCanvas.clearDialog();
      if (MainCanvas.checkLicense(code)) {
         MainCanvas.showAlert("Đăng ký thành công ! Chúc bạn chơi vui vẻ.");
         Utils.write("avReg", String.valueOf(code));
      } else {
         MainCanvas.showError("Mã đăng ký không đúng ! Bạn vui lòng nhập lại.");
      }
   }
}
