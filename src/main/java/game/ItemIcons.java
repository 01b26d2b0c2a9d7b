/*
 * Its class initializer opens the resource pack, cuts the itemIcons image into 16x16 frames and
 * closes the pack, so the first use of sprites pays for the load.
 */
package game;

/**
 * Icons of the farm goods, one 16x16 frame per good, loaded from /home.av on first use.
 */
public final class ItemIcons {
	public static IconSheet sprites;

	static {
		ResourceLoader.open("/home.av");
		sprites = new IconSheet(ResourceLoader.loadImage("itemIcons"), 16, 16);
		ResourceLoader.close();
	}
}
