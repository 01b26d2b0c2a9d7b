/*
 * Quits the application through GameMidlet.quit when performed.
 */
package game;

import app.main.GameMidlet;

public final class ExitAction implements Action {
   public final void perform() {
      GameMidlet.quit();
   }
}
