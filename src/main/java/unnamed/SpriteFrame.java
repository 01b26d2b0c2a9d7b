package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteFrame {
    public short width;
    public short height;
    public short anchor;
    public byte[] pixels;
    public Image image;

}
