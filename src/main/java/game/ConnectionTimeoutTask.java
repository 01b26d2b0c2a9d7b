/*
 * Runs on its own thread alongside a connect attempt. It sleeps 20 seconds, and if the client's
 * closing flag is still set, it closes the socket, resets the client's flags and shows a
 * connection-failure message.
 */
package game;

import app.main.GameCanvas;

public final class ConnectionTimeoutTask implements Runnable {
	private ConnectTask task;

	ConnectionTimeoutTask(ConnectTask task) {
		this.task = task;
	}

	public final void run() {
		try {
			// An interrupt only ends the wait early; the flag check still runs.
			Thread.sleep(20000L);
		} catch (InterruptedException ex) {
		}
		if (task.client.closing) {
			try {
				GameClient.getSocket(task.client).close();
			} catch (Exception ex2) {
			}
			System.out.println("TIMEOUT");
			GameClient.initialized = true;
			task.client.closing = false;
			task.client.connected = false;
			GameCanvas.showInfo("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
		}
	}
}
