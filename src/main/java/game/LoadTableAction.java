package game;

import app.main.GameCanvas;

public final class LoadTableAction implements Action {

	LoadTableAction() {
	}

	/**
	 * Shows a wait dialog, then requests the list for the current lobby room.
	 */
	public final void perform() {
		GameCanvas.showWaitDialog("Lấy danh sách bàn..");
		SmsSender.getInstance().sendAction(30); // the next 30 asks for tables, not the strongest list
		PacketSender.getInstance().sendStrongestList(LobbyScreen.roomId);
	}

}
