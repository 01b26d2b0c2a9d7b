package game;

import javax.microedition.lcdui.Image;

public final class ImageResource {

	public short width;
	public short height;
	public short frameCount;
	public byte[] data;
	public Image image;

}
