/*
 * Action that only shows a fixed message saying the registration text message could not be sent.
 */
package unnamed;

import main.GameCanvas;

public final class RegisterErrorAction implements Action {
    RegisterErrorAction() {
    }

    public final void run() {
        GameCanvas.showMessage("Không thể gửi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
