/*
 * Sends whatever MainApp.getTarget returns as a command through CommandRouter.
 */
package game;

public final class ChatSelectAction implements Action {
   ChatSelectAction() {
   }

   public final void perform() {
      CommandRouter.getInstance().send(MainApp.getTarget());
   }
}
