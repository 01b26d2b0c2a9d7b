/*
 * Action that sends a command carrying the stored actor's id, using Commands' current request type
 * and sub type.
 */
package unnamed;

public final class ShowPlayerAction implements Action {
    private final Actor actor;

    ShowPlayerAction(Actor actor) {
        this.actor = actor;
    }

    public final void run() {
        NetworkSender.getInstance().sendCommand(Commands.requestType, Commands.requestSub, actor.id);
    }
}
