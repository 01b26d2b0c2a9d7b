/*
 * refresh makes targets hold the same objects as World.targets. Entries the world no longer has
 * are removed, then world entries not yet present are appended in the world's order, so kept
 * entries keep their relative order. spawnAt only forwards a pair of bytes through PacketSender.
 */
package unnamed;

import java.util.Vector;

/**
 * Working copy of World.targets for the monsters; refresh brings it in line with the world's
 * list, and spawnAt reports a reached target so the server can place a new one.
 */
public final class TargetManager {
    public static Vector targets;

    static {
        initStatics();
    }

    public static void initStatics() {
        targets = new Vector();
    }

    public static void refresh() {
        // Walks from the end, so removing an element does not shift the ones still to be checked.
        for (int i = targets.size() - 1; i >= 0; i--) {
            if (!World.targets.contains(targets.elementAt(i))) {
                targets.removeElementAt(i);
            }
        }
        for (int i = 0; i < World.targets.size(); i++) {
            Object target = World.targets.elementAt(i);
            if (!targets.contains(target)) {
                targets.addElement(target);
            }
        }
    }

    public static void spawnAt(int kind, int unitId) {
        // Both values are cut to a byte; for example, a unitId of 300 goes out as 44.
        PacketSender.getInstance().sendPair((byte) kind, (byte) unitId);
    }

    public static void clears() {
        targets = null;
    }
}
