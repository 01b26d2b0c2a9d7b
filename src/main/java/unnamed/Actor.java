package unnamed;

/**
 * A player on the map. frame holds the body type used to look up frame data, and height is the
 * distance from y down to the feet.
 */
public class Actor extends Entity {
    public int height;

    public Actor() {
    }
}
