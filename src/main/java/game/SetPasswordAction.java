package game;

import app.main.GameCanvas;

public final class SetPasswordAction implements Action {
	SetPasswordAction() {
	}

	public final void perform() {
		// Sends the input field text as typed, with the configured short code and keyword.
		SmsSender.getInstance().sendCommand(SmsCodes.shortCode, SmsCodes.keyword, GameCanvas.inputDialog.input.getText());
		GameCanvas.showInfo("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
