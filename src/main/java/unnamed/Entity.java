/*
 * Base for map sprites that move relative to an origin point. update, once per frame, counts
 * movement ticks and lets speed recover toward baseSpeed; isBlocked asks World whether an offset
 * from the origin is free ground.
 */
package unnamed;

/**
 * A sprite that walks on the world map from an origin point; Soldier computes each step from
 * originX and originY and asks isBlocked before moving.
 */
public class Entity extends Sprite {
    /** Transform that mirrors a frame horizontally (Sprite.TRANS_MIRROR). */
    public static int mirror = 2;

    public int id;
    public int spriteType;
    public int originX;
    public int originY;
    public int transform;
    public int state;
    public int frame;
    public int baseSpeed;
    public int speed;
    public int speedFactor;
    public int moveTicks;
    public int moveState;

    public Entity() {
    }

    /**
     * Counts the ticks spent moving and brings the speed, which stopMoving drops to 0, back up to
     * baseSpeed one step per frame.
     */
    public void update() {
        moveTicks++;
        // Speed rises by one per call: from 0 with baseSpeed 3 it takes three calls to get back to
        // 3, and it never passes baseSpeed here.
        if (speed < baseSpeed) {
            speed++;
        }
    }

    /**
     * True when the point reached by moving dx, dy from the origin is not free ground.
     */
    public final boolean isBlocked(int dx, int dy) {
        // The offset is taken from originX, originY and not from the sprite's drawn position.
        return !World.isFree(originX + dx, originY + dy);
    }
}
