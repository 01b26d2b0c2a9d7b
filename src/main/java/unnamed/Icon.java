/*
 * Holds an image index into ImageCache for a LabelItem to draw.
 */
package unnamed;

/**
 * The image, by its index in ImageCache, that a LabelItem draws.
 */
public final class Icon {
	public short imageIndex;

	public Icon() {
	}
}
