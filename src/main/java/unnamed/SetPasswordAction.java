/*
 * Action that sends the world view's text box contents as a command using Commands' request type
 * and sub type, then shows a confirmation message.
 */
package unnamed;

import main.GameCanvas;

public final class SetPasswordAction implements Action {
    SetPasswordAction() {
    }

    public final void run() {
        NetworkSender.getInstance().sendCommand(Commands.requestType, Commands.requestSub, GameCanvas.worldView.box.getText());
        GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
