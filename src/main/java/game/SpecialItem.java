/*
 * A MenuItem subclass that adds no members and only calls the base constructor.
 */
package game;

public final class SpecialItem extends MenuItem
{
    public SpecialItem() {
        super();
    }
}
