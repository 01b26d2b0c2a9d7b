package game;

/**
 * Each stat is a byte, so its range is -128 to 127.
 */
public final class Attributes {
	public byte strength;
	public byte agility;
	public byte intellect;
	public byte stamina;
	public byte luck;
	public byte charisma;
	public byte wisdom;
	// Player level; ItemShop refuses items whose requiredLevel is above it.
	public int level;
}
