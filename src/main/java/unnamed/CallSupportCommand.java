/*
 * Runs when a support entry on the Panel is chosen. With a phone number present, it asks the
 * platform to dial. Otherwise it makes sure a server connection exists and sends command 5 with no
 * payload.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.GameCanvas;
import main.GameMidlet;

public final class CallSupportCommand implements Action {
    private Panel panel;

    CallSupportCommand(Panel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (!panel.phoneNumber.equals("")) {
            try {
                // The number dialled comes from GameCanvas.getContact(), and the panel's
                // phoneNumber only selects this branch. If the platform refuses the request, the
                // error is printed and ignored.
                GameMidlet.instance.platformRequest("tel:" + GameCanvas.getContact());
            }
            catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        else {
            if (!ConnectionManager.getInstance().connected) {
                GameCanvas.showLoading("\u0110ang k\u1ebft n\u1ed1i...");
                GameCanvas.connect();
            }
            else {
                GameCanvas.showAbout();
            }
            NetworkSender.getInstance().send((byte)5, null);
        }
    }
}
