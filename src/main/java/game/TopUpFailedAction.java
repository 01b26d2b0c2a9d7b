/*
 * Callback that reports a top-up SMS which could not be sent.
 */
package game;

import app.main.GameCanvas;

public final class TopUpFailedAction implements Action {
	TopUpFailedAction() {
	}

	public final void perform() {
		GameCanvas
				.showInfo("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
	}
}
