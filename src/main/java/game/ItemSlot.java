/*
 * Holds one slot index as a short, with no behavior.
 */
package game;

public final class ItemSlot {
    public short slotIndex;
}
