/*
 * A mutable value holder. Each constructor sets only the fields it takes and leaves the rest, tick
 * included, at zero.
 */
package unnamed;

/**
 * A position with a third value (a depth, a timer or a step, as each user needs) and a frame
 * counter.
 */
public final class Point {
    public int x;
    public int y;
    public int z;
    public int tick;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
