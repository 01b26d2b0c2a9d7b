/*
 * Sends the fixed "banca" command through the shared CommandRouter when performed.
 */
package game;

public final class BancaAction implements Action {
   BancaAction() {
   }

   public final void perform() {
      CommandRouter.getInstance().send("banca");
   }
}
