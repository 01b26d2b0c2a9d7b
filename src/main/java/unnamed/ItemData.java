/*
 * A plain holder of an id, kind and text. The no-argument constructor leaves id 0.
 */
package unnamed;

public final class ItemData {
	public short id;
	public byte kind;
	public String text;

	public ItemData() {
	}

	public ItemData(final short id) {
		this.id = id;
	}
}
