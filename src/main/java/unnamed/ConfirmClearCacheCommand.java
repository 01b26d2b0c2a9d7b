/*
 * Asks a fixed question and hands showConfirm a new ClearCacheCommand as the action to run.
 */
package unnamed;

import main.GameCanvas;

public final class ConfirmClearCacheCommand implements Action {
    ConfirmClearCacheCommand() {
    }

    @Override
    public final void run() {
        GameCanvas.showConfirm("Bạn có chắc muốn xóa bộ nhớ tạm không? Chỉ dùng khi bạn không đăng nhập được game nhiều lần.", new ClearCacheCommand());
    }
}
