package unnamed;

import java.util.Vector;

/**
 * Keeps the numbers of the classes whose static state has been set up, in the order they loaded.
 */
public final class Static {
    private static Vector classes = new Vector();

    private Static() {
    }

    public static void regClass(int id) {
        Integer key = new Integer(id);
        if (!classes.contains(key)) {
            classes.addElement(key);
        }
    }
}
