/*
 * Keeps one UnitTable per type in a static Hashtable keyed by Integer; get hands out the shared
 * entry, so a duration set on it is seen by every later get of that type.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Per unit type data, looked up by the type byte; duration is the unit's time in minutes.
 */
public final class UnitTable {
    private static Hashtable units;
    /**
     * 0 until set, since entries start empty.
     */
    public int duration;

    static {
        initStatics();
    }

    public static void initStatics() {
        units = new Hashtable();
    }

    /**
     * Returns the entry of type, adding an empty one the first time a type is asked for.
     */
    public static UnitTable get(int type) {
        Integer key = new Integer(type);
        UnitTable unit = (UnitTable) units.get(key);
        if (unit == null) {
            unit = new UnitTable();
            units.put(key, unit);
        }
        return unit;
    }

    /**
     * Empties the map; later get calls make fresh entries with duration 0.
     */
    public static void clear() {
        units.clear();
    }
}
