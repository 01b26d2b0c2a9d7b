/*
 * Sends the fixed "cauca" command through the shared CommandRouter when performed.
 */
package game;

public final class CaucaAction implements Action {
   CaucaAction() {
   }

   public final void perform() {
      CommandRouter.getInstance().send("cauca");
   }
}
