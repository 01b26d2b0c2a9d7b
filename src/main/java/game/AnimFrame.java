/*
 * Holds one animation frame's size, offsets, names and raw data. It draws a frame by mapping an
 * index through frameIds to an image region in ItemDb.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class AnimFrame {
    public short flags;
    public short width;
    public short height;
    public short offsetX;
    public short offsetY;
    public short[] sizes = new short[2];
    public String name;
    public String caption;
    public byte[] frameData;
    public short[] frameIds;

    public final void drawFrame(Graphics g, int index, int x, int y, int anchor) {
        // The region is drawn unrotated (transform 0) at x, y with the caller's anchor.
        ImageRegion info = ItemDb.regions[frameIds[index]];
        g.drawRegion(ItemDb.images[info.imageIndex], info.regionX, info.regionY, 
                      info.regionWidth, info.regionHeight, 0, x, y, anchor);
    }
}
