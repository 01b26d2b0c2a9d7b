/*
 * A map object for an item lying on the ground. It keeps an item id and a look id, does nothing on
 * update, and paints its icon using the catalogue's look and image region.
 */
package game;

import app.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class DroppedItem extends MapObject {
    public short itemId;
    public short lookId;

    public DroppedItem() {
        super((byte) 0);
    }

    public DroppedItem(int type, int x, int y, short itemId, short lookId) {
        super((byte) 0);
        kind = (byte) type;
        worldX = x;
        worldY = y;
        this.itemId = itemId;
        this.lookId = lookId;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        ItemLook data = Catalogue.getLook(lookId);
        // The look's iconIndex picks the region, and its offsetX and offsetY shift the draw point
        // away from the world position.
        ImageRegion info = Catalogue.imageRegions[data.iconIndex];
        // Draw only when the item lies inside the visible viewport
        if (worldX + data.offsetX + info.regionWidth >= Viewport.offsetX
                && (worldX + data.offsetX) - info.regionWidth <= (Viewport.offsetX + GameCanvas.screenWidth)
                && worldY + data.offsetY + info.regionHeight >= Viewport.offsetY
                && (worldY + data.offsetY) - info.regionHeight <= (Viewport.offsetY + GameCanvas.screenHeight)) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so the offset point is the
            // icon's top-left corner.
            info.draw(g, worldX + data.offsetX, worldY + data.offsetY, 20);
        }
    }
}
