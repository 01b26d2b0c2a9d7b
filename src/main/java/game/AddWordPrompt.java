package game;

import app.main.GameCanvas;

public final class AddWordPrompt implements Action {

	private MainApp mainApp;

	AddWordPrompt(MainApp mainApp) {
		this.mainApp = mainApp;
	}

	public final void perform() {
		// Keep the first word, asked for in Vietnamese by ChatTextInputAction, before the same
		// input field is reused for the English one.
		MainApp.pendingEnglish = GameCanvas.gameState.input.getText();
		GameCanvas.gameState.ask("Nhập từ tiếng Anh", new WordAdder(this.mainApp), 0);
		GameCanvas.gameState.input.setText("");
		GameCanvas.dialog = GameCanvas.gameState;
	}
}
