/*
 * Soldier type that spawns on a 4-pixel grid and moves between targets kept by TargetManager. The
 * monster matching the static leaderId wanders by itself while inactive, and the others gather
 * around the first leader found in World.entities. tickAnimation makes a monster active when it is
 * attacking and targets exist, and inactive when none remain. stopMoving removes a reached target
 * and calls TargetManager.spawnAt. The statics are shared by all monsters and are reset by
 * initStatics and clears.
 */
package unnamed;

public final class Monster extends Soldier {

    public static int leaderId = 0;
    public static int typeB = 0;
    public static int spawnCount = 0;
    public static Point spawnPoint;

    static {
        Static.regClass(7);
        initStatics();
    }

    public static void initStatics() {
        leaderId = 0;
        typeB = 0;
        spawnCount = 0;
    }

    public Monster() {
    }

    public Monster(int a) {
        super(0, 0, a, (byte) 50);
        // Counts each monster built with this constructor; the no-argument constructor does not
        // count.
        spawnCount++;
        target = new Point();
        // The leader check here uses the constructor argument a.
        if (leaderId == a) {
            // The leader starts on a 4-pixel grid from the base; for example, r = 10 gives x =
            // 352.
            target.x = originX = x = 312 + (MathUtil.random(126) << 2);
            target.y = originY = y = 72 + (MathUtil.random(24) << 2);
        } else {
            // Non-leaders take a target from prepareMove and start on it. If their spot is not
            // free, a grid point is used instead; r = 5 gives x = 44.
            prepareMove();
            if (!World.isFree(x, y)) {
                target = new Point(24 + (MathUtil.random(126) << 2), 48 + (MathUtil.random(24) << 2));
            }
            x = originX = target.x;
            y = originY = target.y;
        }
    }

    public final void update() {
        super.update();
    }

    public final void updateTargetInfo() {
        // Lets Soldier compute distance first, so the leader's cap below applies to the fresh
        // value.
        super.updateTargetInfo();
        // An inactive leader has its distance capped at 150.
        if (!active && spriteType == leaderId) {
            if (distance > 150) {
                distance = 150;
            }
        }
    }

    public final void prepareMove() {
        // An inactive leader wanders using pickTarget; active monsters head for a random
        // target with moveState 2.
        if (!active && leaderId == spriteType) {
            pickTarget();
            return;
        }
        Point targetPos = new Point();
        int targetCount = TargetManager.targets.size();
        // With no targets, an active monster falls through and follows the leader instead.
        if (active && targetCount > 0) {
            Target t2 = (Target) TargetManager.targets.elementAt(MathUtil.random(targetCount));
            targetPos.x = t2.x;
            targetPos.y = t2.y;
            // moveState 2 marks a move toward a TargetManager target; stopMoving sets it back to 1
            // once that target is reached.
            moveState = 2;
            target = targetPos;
            return;
        }
        int entityCount = World.entities.size();
        // Takes the first Monster whose spriteType equals leaderId. If none is found, targetPos
        // stays the new Point created above.
        for (int i = 0; i < entityCount; i++) {
            Entity ent;
            if ((ent = (Entity) World.entities.elementAt(i)) instanceof Monster && ent.spriteType == leaderId) {
                targetPos = new Point(ent.x, ent.y);
                break;
            }
        }
        // A monster standing on a spot that is not free picks its own target instead of following.
        if (!World.isFree(x, y)) {
            pickTarget();
            return;
        }
        // Other monsters gather around the first leader found, offset by -48 plus 4 times
        // r; r = 12 gives no offset.
        target = new Point(targetPos.x - 48 + (MathUtil.random(24) << 2), targetPos.y - 48 + (MathUtil.random(24) << 2));
    }

    public final void tickAnimation() {
        // Refreshes the target list before reading its size.
        TargetManager.refresh();
        if (TargetManager.targets.size() == 0) {
            active = false;
            return;
        }
        // Only an attacking monster is switched on here. An active monster that stops attacking
        // stays active until the target list is empty.
        if (attacking && !active) {
            active = true;
            return;
        }
    }

    public final void stopMoving() {
        TargetManager.refresh();
        int size = TargetManager.targets.size();
        // Only a monster that is both attacking and active, with targets present, checks for a
        // reached target.
        if (attacking && active && size > 0) {
            Target t = null;
            for (int i = 0; i < size; i++) {
                TargetManager.refresh();
                t = (Target) TargetManager.targets.elementAt(i);
                // A target counts as reached within 2 pixels on each axis; a monster at (100, 100)
                // reaches a target at (102, 99).
                if (MathUtil.abs(t.x - x) <= 2 && MathUtil.abs(t.y - y) <= 2) {
                    TargetManager.refresh();
                    // The target is dropped from both lists, the monster goes back to inactive
                    // with moveState 1, and spawnAt is called with type minus 50.
                    TargetManager.targets.removeElement(t);
                    World.targets.removeElement(t);
                    attacking = false;
                    active = false;
                    moveState = 1;
                    TargetManager.refresh();
                    TargetManager.spawnAt(type - 50, spriteType);
                    // Stops after the first match, so at most one target is removed per call and
                    // the loop never reads past the shortened list.
                    break;
                }
            }
        }
        super.stopMoving();
        // Set after super.stopMoving, so 100 is the value kept whatever Soldier assigns.
        waitTicks = 100;
    }

    public static void clears() {
        leaderId = 0;
        typeB = 0;
        spawnCount = 0;
        // Unlike initStatics, clears also drops spawnPoint.
        spawnPoint = null;
    }
}
