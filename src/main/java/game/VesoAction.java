/*
 * Sends the fixed "veso" command through the shared CommandRouter when performed.
 */
package game;

public final class VesoAction implements Action {
   VesoAction() {
   }

   public final void perform() {
      CommandRouter.getInstance().send("veso");
   }
}
