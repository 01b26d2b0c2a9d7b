/*
 * Lazily built singleton that loads the hook image and a splash sprite sheet from one resource
 * pack at construction and keeps the bar bounds for the fishing code.
 */
package game;

import javax.microedition.lcdui.Image;

/**
 * Fishing art, loaded from /effect.av on first use, and the bounds of the fishing bar that the
 * line end follows.
 */
public final class ResourceCache {
	private static ResourceCache instance;
	public int leftBound;
	public int rightBound;
	public Image hookImage;
	public SpriteSheet spriteSheet;

	public static ResourceCache getInstance() {
		if (instance == null) {
			instance = new ResourceCache();
		}
		return instance;
	}

	public ResourceCache() {
		// The images must be loaded between open and close, because close drops the pack's
		// entries.
		ResourceLoader.open("/effect.av");
		hookImage = ResourceLoader.loadImage("hook");
		spriteSheet = new SpriteSheet(ResourceLoader.loadImage("splash"), 12, 8);
		ResourceLoader.close();
	}
}
