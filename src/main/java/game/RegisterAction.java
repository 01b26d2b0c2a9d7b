package game;

import app.main.GameCanvas;

public final class RegisterAction implements Action {

	private RegisterScreen owner;

	RegisterAction(RegisterScreen owner) {
		this.owner = owner;
	}

	/**
	 * Shows a wait dialog, keeps the entered password on the owner and
	 * sends the registration request with the lower-cased user name.
	 */
	public final void perform() {
		GameCanvas.showWaitDialog("Đang đăng ký...");
		GameCanvas.connectToServer();
		owner.password = owner.passwordField.getText();
		// Input is disabled before sending so the fields cannot change while registration is
		// pending.
		RegisterScreen.setInputEnabled(owner, false);
		SessionSender.getInstance().requestRegister(owner.usernameField.getText().toLowerCase());
	}

}
