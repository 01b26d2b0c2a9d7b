package game;

/**
 * ItemDb as the image cache: its clear forgets the cached images, not the farm data.
 */
public final class ImageBank extends ItemDb {

	public static void clear() {
		deleteCache();
	}
}
