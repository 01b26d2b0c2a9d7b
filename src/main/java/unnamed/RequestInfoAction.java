/*
 * Action that asks NetworkSender for information about the player's current target id.
 */
package unnamed;

import main.GameMidlet;

public final class RequestInfoAction implements Action {

    RequestInfoAction() {
    }

    public final void run() {
        NetworkSender.getInstance().requestInfo(GameMidlet.player.targetId);
    }
}
