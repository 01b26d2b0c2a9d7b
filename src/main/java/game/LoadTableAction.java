/*
 * Shows a wait dialog and asks PacketSender for the list belonging to the lobby's current room.
 */
package game;

import app.main.GameCanvas;

public final class LoadTableAction implements Action {

	LoadTableAction() {
	}

	public final void perform() {
		GameCanvas.showWaitDialog("Lấy danh sách bàn..");
		PacketSender.getInstance().sendStrongestList(LobbyScreen.roomId);
	}

}
