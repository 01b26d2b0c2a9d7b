/*
 * Shows a notice that the temporary memory was cleared, then deletes the ItemDb cache.
 */
package game;

import app.main.GameCanvas;

public final class ClearTempMemoryAction implements Action {

	ClearTempMemoryAction() {
	}

	public final void perform() {
		GameCanvas.showInfo("Đã xóa bộ nhớ tạm");
		ItemDb.deleteCache();
	}
}
