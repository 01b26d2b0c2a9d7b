/*
 * Loads art from two packs. The static block reads the unit and arrow sheets when the class is
 * first used, while getInstance loads the fishing art on the first call. Each batch opens its
 * archive, loads from it and closes it. clears drops both sets.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Art from the packs. unitSprites[type - 50][level] holds the four 24x24 frames of a unit and
 * arrowSprite the two 8x8 arrows over the selected unit, from /home.av on first use. The instance
 * holds the fishing art from /effect.av and the fishing bar: markerX is where its marker stands
 * and barWidth its width, which the line end follows.
 */
public final class Resources {
	public static SpriteSheet[][] unitSprites;
	public static SpriteSheet arrowSprite;
	private static Resources instance;

	public int markerX;
	public int barWidth;
	public Image bobberImage;
	public SpriteSheet splash;

	static {
		initStatics();
	}

	public static void initStatics() {
		Archive.open("/home.av");
		// Three unit types, each with only level 0; for example, i = 1 loads "unit51" into
		// unitSprites[1][0].
		unitSprites = new SpriteSheet[3][1];
		for (int i = 0; i < unitSprites.length; i++) {
			unitSprites[i][0] = new SpriteSheet(Archive.load("unit" + (50 + i)), 24, 24);
		}
		arrowSprite = new SpriteSheet(Archive.load("arrows"), 8, 8);
		Archive.close();
	}

	public static Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
		}
		return instance;
	}

	public Resources() {
		Archive.open("/effect.av");
		bobberImage = Archive.load("hook");
		splash = new SpriteSheet(Archive.load("splash"), 12, 8);
		Archive.close();
	}

	/**
	 * After clears, getInstance builds a new instance, but unitSprites and arrowSprite stay null
	 * until initStatics is called again, because the static block does not run a second time.
	 */
	public static void clears() {
		unitSprites = null;
		arrowSprite = null;
		instance = null;
	}
}
