/*
 * A static falling-flower and petal effect. spawnFlowers loads the flower sprite once and scatters
 * 100 flowers around the camera. updateFlowers moves them each tick and recycles those that fall
 * past the screen, and paintFlowers draws the visible ones; petals use a separate list. clears
 * drops all state, and initStatics must run again before the effect is used afterwards.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FlowerEffect {
   public static FlowerEffect instance;
   private static SpriteSheet flowerSprite;
   public static Vector flowers;
   private static Vector petals;
   private static int maxPetals;
   private static int[] petalColors;

   public static FlowerEffect getInstance() {
      if (instance == null) {
         instance = new FlowerEffect();
      }

      return instance;
   }

   public static void spawnFlowers() {
      // A new batch is spawned only once every earlier flower has been removed.
      if (flowers.size() <= 0) {
         if (flowerSprite == null) {
            Archive.open("/effect.av");
            flowerSprite = new SpriteSheet(Archive.load("flowerDown"), 7, 4);
            Archive.close();
         }

         for(int i = 0; i < 100; ++i) {
            // x spans two screen widths starting centerX left of the camera. y spans two screen
            // heights ending at the screen's bottom edge, so many flowers start above the view.
            Target flower = new Target(Camera.x - GameCanvas.centerX + MathUtil.randomAbs(GameCanvas.width << 1), Camera.y + GameCanvas.height - MathUtil.randomAbs(GameCanvas.height << 1), 1, 1 + MathUtil.random(3));
            flower.drift = MathUtil.random(2);
            // A zero drift becomes -1, so every flower starts with sideways motion.
            if (flower.drift == 0) {
               flower.drift = -1;
            }

            flowers.addElement(flower);
         }

      }
   }

   public static void updateFlowers() {
      if (petals.size() > 0) {
         for(int i = 0; i < petals.size(); ++i) {
            Point petal = (Point)petals.elementAt(i);
            petal.x += petalColors[i] * (MathUtil.cos(MathUtil.normalizeAngle(petalColors[MathUtil.random(20)])) >> 10);
            int step = -MathUtil.sin(MathUtil.normalizeAngle(petalColors[MathUtil.random(20)])) >> 10;
            petal.y += step * petalColors[i];
            if (petal.x < Camera.x - 20 || petal.x > Camera.x + GameCanvas.width + 20 || petal.y > Camera.y + GameCanvas.height + 10) {
               petal.x = Camera.x + MathUtil.random(GameCanvas.width);
               petal.y = -MathUtil.random(50);
               petalColors[i] = (byte)MathUtil.random(2);
               if (petalColors[i] == 0) {
                  petalColors[i] = -1;
               }

               petalColors[i] = 1;
            }

            if (petal.y < -50 && petalColors[i] == 1) {
               petalColors[i] = -1;
            }
         }
      }

      if (flowers.size() > 0) {
         for(int i = 0; i < flowers.size(); ++i) {
            Target flower = (Target)flowers.elementAt(i);
            flower.y += 2;
            // Occasionally reverses the sideways drift, so flowers sway while falling 2 px per
            // tick.
            if (MathUtil.random(5) == 2) {
               flower.drift = -flower.drift;
            }

            flower.x += flower.drift;
            // Each exit below the screen is counted. A flower wraps back to a random height above
            // the camera until passes exceeds 5, and is then removed.
            if (flower.y > Camera.y + GameCanvas.height) {
               ++flower.passes;
               if (flower.passes > 5) {
                  flowers.removeElement(flower);
                  // Steps back so the element that shifted into slot i is not skipped.
                  --i;
               } else {
                  flower.y = Camera.y - MathUtil.random(20) * 10;
               }
            }
         }
      }

   }

   public static void paintFlowers(Graphics g) {
      int count = flowers.size();
      if (count <= 0) {
         return;
      }

      for(int i = 0; i < count; ++i) {
         Target flower = (Target)flowers.elementAt(i);
         if (flower.x > Camera.x && flower.x < Camera.x + GameCanvas.width && flower.y > Camera.y) {
            // Uses frame 0 for flowers drifting left and frame 1 otherwise. Only flowers inside
            // the horizontal view and below the camera's top edge are drawn.
            flowerSprite.drawFrame(flower.drift != -1 ? 1 : 0, flower.x, flower.y, 0, g);
         }
      }

   }

   public static void paintPetals(Graphics g) {
      if (maxPetals <= 0) {
         return;
      }

      for(int i = 0; i < petals.size(); ++i) {
         Point petal = (Point)petals.elementAt(i);
         ++petal.tick;
         if (petal.tick > 20) {
            petal.tick = 0;
         }

         // tick cycles through 0..20, so tick / 7 picks colour 0 for ticks 0-6, 1 for 7-13 and 2
         // for 14-20.
         g.setColor(petalColors[petal.tick / 7]);
         g.fillRect(petal.x, petal.y, 2, 1);
      }

   }

   public static void clears() {
      // Dropping the sprite here makes spawnFlowers reload it from the archive next time.
      instance = null;
      flowerSprite = null;
      flowers = null;
      petals = null;
      maxPetals = 0;
      petalColors = null;
   }

   static {
      Static.regClass(55);
      initStatics();
   }

   public static void initStatics() {
      flowers = new Vector();
      petals = new Vector();
      maxPetals = 10;
      petalColors = new int[]{12647938, 10207020, 7636542};
   }
}
