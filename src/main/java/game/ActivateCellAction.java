/*
 * Command that has the shop screen it was given activate its current cell. The no-argument
 * constructor leaves target null.
 */
package game;

public class ActivateCellAction implements Action {
   private ShopScreen target;

   public ActivateCellAction() {
   }

   ActivateCellAction(ShopScreen target) {
      this.target = target;
   }

   public void perform() {
      ShopScreen.activateCurrent(this.target);
   }
}
