/*
 * Bound to the map's logout button and forwards to the map's confirmation prompt.
 */
package game;

public final class LogoutAction implements Action {
   private CityMapScreen map;

   LogoutAction(CityMapScreen map) {
      this.map = map;
   }

   public final void perform() {
      this.map.confirmLogout();
   }
}
