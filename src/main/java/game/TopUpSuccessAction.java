/*
 * Callback run after a top-up SMS is sent: it shows a notice, then sends the order keyword
 * followed by the player's suffix to the order's destination.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

public final class TopUpSuccessAction implements Action {
	private final TopUpOrder order;

	TopUpSuccessAction(TopUpOrder topUpOrder) {
		order = topUpOrder;
	}

	public final void perform() {
		GameCanvas
				.showInfo("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.");

		SessionSender.getInstance().send(
				new StringBuffer(String.valueOf(order.keyword)).append(GameMidlet.player.suffix).toString(), order.destination);
	}
}
