/*
 * Action that shows an info dialog saying the registration message could not be sent.
 */
package game;

import app.main.GameCanvas;

public final class FailRegisterAction implements Action {
	FailRegisterAction() {
	}

	public final void perform() {
		GameCanvas.showInfo("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
	}
}
