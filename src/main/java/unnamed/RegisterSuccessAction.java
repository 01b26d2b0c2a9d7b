/*
 * Action that confirms a registration to the user, then texts the registration details and the
 * panel's text to a stored number.
 */
package unnamed;

import main.GameCanvas;

public final class RegisterSuccessAction implements Action {
    private final String name;

    private final String tag;

    private final String info;

    RegisterSuccessAction(String namePart, String info, String contactNumber) {
        name = namePart;
        tag = info;
        this.info = contactNumber;
    }

    public final void run() {
        GameCanvas.showMessage("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");
        // The body is name, tag, a space, then the panel text, sent to the number in info; for
        // example name "AB", tag "C" and text "x" give "ABC x".
        NetworkSender.getInstance().sendSms(new StringBuffer(String.valueOf(name)).append(tag).append(" ").append(Panel.getInstance().text).toString(), info);
        // Cleared only after its value has been copied into the message.
        Panel.getInstance().text = "";
    }
}
