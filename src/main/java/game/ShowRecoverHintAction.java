/*
 * Shows a notice that the registered phone number is needed to recover the password.
 */
package game;

import app.main.GameCanvas;

public final class ShowRecoverHintAction implements Action {

	ShowRecoverHintAction() {
	}

	public final void perform() {
		GameCanvas.showInfo("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
	}
}
