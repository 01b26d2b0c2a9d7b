/*
 * Keeps a list of registered class numbers, adding each number once however often it is
 * registered.
 */
package game;

import java.util.Vector;

/**
 * Registry of the class numbers that the classes hand on from their static blocks.
 */
public final class Static {
	private static Vector registered = new Vector();

	public static void regClass(int id) {
		Integer key = new Integer(id);
		if (!registered.contains(key)) {
			registered.addElement(key);
		}
	}
}
