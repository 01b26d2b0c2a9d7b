/*
 * Plain data holder: the constructor sets position, type and size, while drift and passes start at
 * 0; the class has no behaviour of its own.
 */
package unnamed;

/**
 * A point on the map that something moves to or along: a place monsters head for, or a falling
 * flower that drifts sideways and counts its passes down the screen.
 */
public final class Target {
    public int x;
    public int y;
    public int type;
    public int size;
    public int drift;
    public int passes;

    public Target(int x, int y, int type, int size) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.size = size;
    }
}
