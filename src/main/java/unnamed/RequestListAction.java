/*
 * Action that sends NetworkSender request 3 with no string argument.
 */
package unnamed;

public final class RequestListAction implements Action {

    RequestListAction() {
    }

    public final void run() {
        NetworkSender.getInstance().sendRequest((byte) 3, null);
    }
}
