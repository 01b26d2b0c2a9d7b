package game;

import app.main.GameCanvas;

public final class SetPasswordAction implements Action {
	SetPasswordAction() {
	}

	public final void perform() {
		// Sends the input field text as typed, for the room and table the player sits at.
		SessionSender.getInstance().sendCommand(Seat.room, Seat.table, GameCanvas.gameState.input.getText());
		GameCanvas.showInfo("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
