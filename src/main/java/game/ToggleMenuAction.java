/*
 * Toggles the given menu panel, passing the panel itself as the argument.
 */
package game;

public final class ToggleMenuAction implements Action {
   private MenuPanel menu;

   ToggleMenuAction(MenuPanel menu) {
      this.menu = menu;
   }

   public final void perform() {
      this.menu.toggle(this.menu);
   }
}
