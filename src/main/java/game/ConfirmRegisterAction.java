/*
 * Reads a registration code from the prompt, checks it with GameCanvas.checkLicense and, on
 * success, stores it under "avReg".
 */
package game;

import app.main.GameCanvas;

public final class ConfirmRegisterAction implements Action {
   ConfirmRegisterAction() {
   }

   public final void perform() {
      int code;
      try {
         // Negative or non-numeric input returns with the prompt still open; only a valid number
         // closes it.
         if ((code = Integer.parseInt(GameCanvas.gameState.input.getText())) < 0) {
            return;
         }
      } catch (Exception ex) {
         return;
      }

      GameCanvas.clearDialog();
      // A failed check leaves "avReg" unchanged and shows an error instead.
      if (GameCanvas.checkLicense(code)) {
         GameCanvas.showAlert("Đăng ký thành công ! Chúc bạn chơi vui vẻ.");
         RecordStore.write("avReg", String.valueOf(code));
      } else {
         GameCanvas.showError("Mã đăng ký không đúng ! Bạn vui lòng nhập lại.");
      }
   }
}
