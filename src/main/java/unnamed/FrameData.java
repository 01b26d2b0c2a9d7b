/*
 * Describes one pose of a body type as parallel arrays of equal length: entry i of spriteIds,
 * offsetX and offsetY together place part i.
 */
package unnamed;

/**
 * One pose of a body type: the parts drawn for it, as indexes into Sprites.regions, and the
 * offset of each part from the actor's feet.
 */
public final class FrameData {
    public int type;
    public int frame;
    public short[] spriteIds;
    public short[] offsetX;
    public short[] offsetY;

    /**
     * parts sets the length of all three arrays; the caller fills them in.
     */
    public FrameData(int type, int frame, int parts) {
        this.type = type;
        this.frame = frame;
        spriteIds = new short[parts];
        offsetX = new short[parts];
        offsetY = new short[parts];
    }
}
