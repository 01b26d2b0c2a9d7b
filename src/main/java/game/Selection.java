/*
 * Single static int shared by the map code; it starts at -1.
 */
package game;

/**
 * The index of the selected entry on the map; -1 when nothing is selected.
 */
public final class Selection {
	public static int index = -1;
}
