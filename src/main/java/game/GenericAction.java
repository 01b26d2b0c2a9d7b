package game;

public class GenericAction implements Action {
   private ShopScreen target;

   public GenericAction() {
   }

   GenericAction(ShopScreen target) {
      this.target = target;
   }

   public void perform() {
      ShopScreen.activateCurrent(this.target);
   }
}
