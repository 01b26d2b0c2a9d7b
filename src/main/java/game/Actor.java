/*
 * Plain holder of a map character's position, look, mode, name, gender and worn items. Its fields
 * are public, and other classes read and write them directly.
 */
package game;

import java.util.Vector;

/**
 * A character on the map. x, y is its top-left corner and height its height, so y + height is
 * where its feet are. index is its number in the room, typeId picks its look, and mode is the
 * action it shows (2 and 13 while it fishes).
 */
public class Actor {

	public int x;
	public int y;
	public int height;
	public int typeId;
	public int index;
	public byte mode;
	public String name = "";
	// 0 unknown, 1 and 2 as WordLists.genders.
	public byte gender;
	// What it wears, as WornItem entries.
	public Vector items = new Vector();

	public Actor() {
	}
}
