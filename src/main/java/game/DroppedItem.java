package game;

import app.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class DroppedItem extends MapObject {
    public short itemId;
    public short posX;

    public DroppedItem() {
        super((byte) 0);
    }

    public DroppedItem(int type, int x, int y, short itemId, short spriteId) {
        super((byte) 0);
        kind = (byte) type;
        worldX = x;
        worldY = y;
        this.itemId = itemId;
        // posX holds the sprite id, not a coordinate. paint() uses it to look up ItemInfo2.
        posX = spriteId;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        ItemInfo2 data = AppConfig.getItemInfo(posX);
        ImageRegion info = AppConfig.imageRegions[data.iconIndex];
        // Draw only when the item lies inside the visible viewport
        if (worldX + data.offsetX + info.regionWidth >= Viewport.offsetX
                && (worldX + data.offsetX) - info.regionWidth <= (Viewport.offsetX + GameCanvas.screenWidth)
                && worldY + data.offsetY + info.regionHeight >= Viewport.offsetY
                && (worldY + data.offsetY) - info.regionHeight <= (Viewport.offsetY + GameCanvas.screenHeight)) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the offset point is the icon's
            // top-left corner.
            info.draw(g, worldX + data.offsetX, worldY + data.offsetY, 20);
        }
    }
}
