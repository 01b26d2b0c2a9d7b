/*
 * Shows a registration-sent notice, then sends name + message + a space + the start screen's
 * playerName, with the password, through SessionSender; playerName goes into that text before it
 * is cleared.
 */
package game;

import app.main.GameCanvas;

public final class RegisterSuccessAction implements Action {
	private final String name;
	private final String message;
	private final String password;

	RegisterSuccessAction(String name, String message, String password) {
		this.name = name;
		this.message = message;
		this.password = password;
	}

	public final void perform() {
		GameCanvas.showInfo("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");
		SessionSender.getInstance().send(this.name + this.message + " " + StartScreen.getInstance().playerName, this.password);
		StartScreen.getInstance().playerName = "";
	}
}
