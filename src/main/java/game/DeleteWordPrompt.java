/*
 * Opens the shared input dialog with WordDeleter as its action, prefilled with one less than
 * MainApp.selectedWordIndex as the position.
 */
package game;

import app.main.GameCanvas;

public final class DeleteWordPrompt implements Action {

	private MainApp mainApp;

	DeleteWordPrompt(MainApp mainApp) {
		this.mainApp = mainApp;
	}

	public final void perform() {
		GameCanvas.gameState.ask("Nhập vị trí từ", new WordDeleter(this.mainApp), 1);
		GameCanvas.gameState.input.setText(String.valueOf(MainApp.selectedWordIndex - 1));
		GameCanvas.dialog = GameCanvas.gameState;
	}
}
