/*
 * Holds the number of one table, shown in the list as its label.
 */
package game;

/**
 * One table of a lobby room, as listed by TableListScreen.
 */
public final class TableInfo {
	public byte id;

	public TableInfo() {
	}
}
