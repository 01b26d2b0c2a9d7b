/*
 * Sends a request to join the table selected in the owner's list, inside the owner's room, using
 * the text in the game state's input field as the password. It then shows a wait dialog and clears
 * the dialog.
 */
package game;

import app.main.GameCanvas;

public final class EnterTableAction implements Action {

	private TableListScreen owner;

	EnterTableAction(TableListScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		TableInfo r = (TableInfo) owner.tables.elementAt(owner.selectedIndex);
		PacketSender.getInstance().sendTwoBytesString(owner.roomId, r.id,
				GameCanvas.gameState.input.getText());
		GameCanvas.showWaitDialog("Vào bàn với password..");
		GameCanvas.clearDialog();
	}

}
