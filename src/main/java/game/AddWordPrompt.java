package game;

import app.main.GameCanvas;

public final class AddWordPrompt implements Action {

	private MainApp mainApp;

	AddWordPrompt(MainApp mainApp1) {
		this.mainApp = mainApp1;
	}

	public final void run() {
		// Keep the typed English word before the same input field is reused for its meaning.
		MainApp.pendingEnglish = GameCanvas.gameState.inputField.getText();
		GameCanvas.gameState.showInput("Nhập từ tiếng Anh", new WordAdder(this.mainApp), 0);
		GameCanvas.gameState.inputField.setText("");
		GameCanvas.dialog = GameCanvas.gameState;
	}
}
