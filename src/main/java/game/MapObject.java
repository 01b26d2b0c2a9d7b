/*
 * Base for things lying on the map. Subclasses give update and paint, and the type byte is fixed
 * at construction.
 */
package game;

/**
 * Something that lies on the map at worldX, worldY. kind is the type byte the server sends.
 */
public abstract class MapObject implements Updatable {

	public byte kind;
	public int worldX;
	public int worldY;

	public MapObject(byte kind) {
		this.kind = kind;
	}
}
