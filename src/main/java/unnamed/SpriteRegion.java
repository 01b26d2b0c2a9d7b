/*
 * Describes a rectangle inside an ImageCache image and draws it. Any exception from the lookup or
 * the draw is printed, and that draw is skipped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteRegion {
   public short sourceId;
   public short imageId;
   public short srcX;
   public short srcY;
   public byte width;
   public byte height;

   public final void draw(Graphics g, int x, int y, int anchor) {
      try {
          g.drawRegion(ImageCache.get(this.imageId).image, this.srcX, this.srcY, this.width, this.height, 0, x, y, anchor);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }
}
