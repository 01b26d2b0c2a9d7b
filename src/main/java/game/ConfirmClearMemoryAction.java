/*
 * Asks the player to confirm clearing temporary memory, passing GameCanvas.showConfirm a new
 * ClearTempMemoryAction as the dialog's action.
 */
package game;

import app.main.GameCanvas;

public final class ConfirmClearMemoryAction implements Action {

	ConfirmClearMemoryAction() {
	}

	public final void perform() {
		GameCanvas.showConfirm(
			"Bạn có chắc muốn xóa bộ nhớ tạm không? Chỉ dùng khi bạn không đăng nhập được game nhiều lần.",
			new ClearTempMemoryAction()
		);
	}
}
