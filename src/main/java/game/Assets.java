/*
 * The static initialiser loads every animal sprite and the arrows the first time the class is
 * touched, all between one open and close of the resource pack.
 */
package game;

/**
 * Sprites of the farm animals, loaded from /home.av on first use. sprites[kind - 50][level] holds
 * four 24x24 frames; arrows holds the two 8x8 arrows shown over the selected animal.
 */
public final class Assets {
	public static SpriteSheet[][] sprites;
	public static SpriteSheet arrows;

	static {
		ResourceLoader.open("/home.av");
		// There are three kinds with one level each, loaded from images unit50, unit51 and unit52.
		sprites = new SpriteSheet[3][1];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i][0] = new SpriteSheet(ResourceLoader.loadImage("unit" + (50 + i)), 24, 24);
		}
		arrows = new SpriteSheet(ResourceLoader.loadImage("arrows"), 8, 8);
		ResourceLoader.close();
	}
}
