/*
 * Simulates and draws a jointed line cast by an actor: a chain of points kept about segmentLength
 * apart by relaxation passes, starting at an anchor taken from the actor's sprite and ending in an
 * end that is thrown in an arc. start fixes the anchors and facing, and update then runs a
 * pose-toggling cast timer until extend turns the physics on. Once no point moves, the line counts
 * as settled (hookState 1). It then sags, ellipses grow at the bobber and an idle end drifts.
 * points are worked out as if facing +x and mirrored into targets, which paint draws. update runs
 * before paint, and the static sizes must be set before construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

public final class Rope {

    /**
     * Points per rope, set to 13 by initStatics; each constructor sizes points and targets from
     * it.
     */
    public static int segmentCount;

    public Actor player;

    /**
     * Simulated positions laid out as if facing +x; index 0 sits at an anchor, and the last index
     * is the free end.
     */
    Point[] points;

    /**
     * Drawing positions: the x of each point mirrored around player.x by direction, with y copied;
     * rebuilt at the end of every update.
     */
    Point[] targets;

    /**
     * Taken from sprite parts 3 and 14 of frame 70 in start; pullToSide moves point 0 between
     * them.
     */
    private Point[] anchors;

    private int age;

    int segmentLength;

    private int dropVelocity;

    /**
     * 0 while points still move, 1 once a whole relaxation step moves none; only reset sets it
     * back to 0.
     */
    int hookState;

    /**
     * -1 when idle; start sets it to 0, and update counts it up until it passes 16 and extend is
     * called.
     */
    int hookTimer;

    private int wobblePeriod;

    /**
     * Only values above 0 enable the wobble and the splash and effect drawing; start sets it to 0.
     */
    int hookTarget;

    private int anchorY;

    private int cooldown;

    boolean swinging;

    boolean released;

    boolean pendingReset;

    private boolean finished;

    /**
     * Two growing ellipses drawn at the bobber, with z as their size; starting z values of 0 and
     * 15 keep them out of phase, and an x of -10 marks one not yet placed.
     */
    private Point[] handPoints;

    /**
     * handA is the drift origin, and its z is a flag: -1 not started, 0 drifting, -2 finished.
     * handB is the drift goal and handC the current position of the free end.
     */
    private Point handA;

    private Point handB;

    private Point handC;

    private static int segmentLimit;

    private static int[] colors;

    private int direction;

    private int wobbleCount;

    private int wobbleTimer;

    private int animFrame;

    public Rope() {
        age = 0;
        dropVelocity = -8;
        wobblePeriod = 25;
        anchorY = -1;
        swinging = false;
        released = false;
        pendingReset = false;
        finished = false;
        direction = 1;
        wobbleCount = 0;
        wobbleTimer = 0;
        animFrame = 0;
        segmentLength = segmentLimit;
        hookState = 0;
        hookTimer = -1;
        hookTarget = -1;
        handPoints = new Point[2];
        for (int i = 0; i < 2; i++) {
            handPoints[i] = new Point(-10, 0, i * 15);
        }
        anchors = new Point[2];
        anchors[0] = new Point();
        anchors[1] = new Point();
        points = new Point[segmentCount];
        targets = new Point[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            points[i] = new Point();
            targets[i] = new Point();
        }
        handA = new Point(0, 0, -1);
        handB = new Point(0, 0, -1);
        handC = new Point();
    }

    public final void reset() {
        age = 0;
        hookState = 0;
        // Negative, so the thrown end rises first; update adds one to it each frame, which bends
        // the path into an arc.
        dropVelocity = -(10 + MathUtil.random(4));
        hookTimer = -1;
        swinging = false;
        released = false;
        anchorY = -1;
        finished = false;
    }

    public final void start(Actor actor) {
        player = actor;
        // Facing comes from the tile to the right of the one 10 pixels above player.y: codes 18,
        // 21 or 116 give direction 1, anything else -1.
        int tileOffset = Terrain.tileIndex(player.x, player.y - 10);
        if (Terrain.tiles[tileOffset + 1] == 18 || Terrain.tiles[tileOffset + 1] == 21 || Terrain.tiles[tileOffset + 1] == 116) {
            direction = 1;
        } else {
            direction = -1;
        }
        // reset sets hookTimer to -1, so it is set to 0 afterwards to start the cast count.
        reset();
        hookTimer = 0;
        hookTarget = 0;
        FrameData frameData = Sprites.getFrame(player.frame, 70);
        SpriteRegion srcRegion = Sprites.regions[frameData.spriteIds[3]];
        SpriteRegion destRegion = Sprites.regions[frameData.spriteIds[14]];
        int baseX = player.x;
        int baseY = player.y + player.height;
        anchors[0].x = baseX + frameData.offsetX[3] + srcRegion.width;
        anchors[0].y = baseY + frameData.offsetY[3] + 1;
        anchors[1].x = baseX + frameData.offsetX[14] + destRegion.width;
        anchors[1].y = baseY + frameData.offsetY[14] + 1;
        handA.z = -1;
        // Only the local player's rope tells the server of the cast.
        if (actor.id == GameMidlet.player.id) {
            Popup.close();
            Popup.sendAction((byte) 13);
        }
    }

    public final void extend() {
        // Making age nonzero is what enables the relaxation passes in update; all points collapse
        // onto anchors[1].
        age++;
        segmentLength = segmentLimit;
        for (int i = 0; i < segmentCount; i++) {
            points[i].x = anchors[1].x;
            points[i].y = anchors[1].y;
        }
    }

    public final void pullToSide(int side) {
        points[0].x = anchors[side].x;
        points[0].y = anchors[side].y;
        // Anchor 1 goes with pose 13 and anchor 0 with pose 2, so toggling keeps point 0 on the
        // anchor of the current pose.
        if (side == 1) {
            player.state = 13;
        } else {
            player.state = 2;
        }
    }

    public final void update() {
        if (player == null) {
            return;
        }
        if (player.id == GameMidlet.player.id && swinging && !released && GameCanvas.frameCount % 4 == 2) {
            // Local player while swinging: every fourth frame the free end takes the marker x from
            // Resources and jitters around anchorY + 3, where anchorY is captured on the first
            // such frame.
            points[segmentCount - 1].x = Resources.getInstance().markerX - Resources.getInstance().barWidth / 10;
            if (anchorY == -1) {
                anchorY = points[segmentCount - 1].y;
            }
            points[segmentCount - 1].y = anchorY + 3 - MathUtil.random(6);
        }
        if (age != 0) {
            if (hookState == 1) {
                // When settled, the middle points sink 6 pixels a frame and the passes below pull
                // them back, which makes the line sag.
                for (int i = 1; i < segmentCount - 2; i++) {
                    points[i].y += 6;
                }
                if (finished && hookTarget > 0) {
                    // Wobble cycle: at count 1 the line shifts 6 pixels left, at counts 5 to 7 it
                    // shifts 6 right, and past 14 it waits wobbleTimer frames before starting
                    // again.
                    wobbleCount++;
                    if (wobbleCount < 2) {
                        for (int i = 1; i < segmentCount; i++) {
                            points[i].x -= 6;
                        }
                    } else if (wobbleCount > 4 && wobbleCount < 8) {
                        for (int i = 1; i < segmentCount; i++) {
                            points[i].x += 6;
                        }
                    } else if (wobbleCount > 14) {
                        wobbleTimer--;
                        if (wobbleTimer < 0) {
                            wobbleCount = 0;
                            wobbleTimer = MathUtil.random(20);
                        }
                    }
                } else {
                    wobbleTimer = MathUtil.random(20);
                }
                // The first settled frame shortens the segments from segmentLimit to 7.
                if (segmentLength == segmentLimit) {
                    segmentLength = 7;
                }
            }
            boolean anySegmentMoved = false;
            int lastIdx = segmentCount - 1;
            int releaseOffset = 0;
            // While settled and not released, the forward pass stops before the last point so the
            // free end stays in place.
            if (!released) {
                releaseOffset = 1;
            }
            // Pull each segment back toward the previous one when stretched beyond the segment length
            for (int i = 1; i < segmentCount - hookState * releaseOffset; i++) {
                int dist = MathUtil.distance(points[i].x, points[i].y, points[i - 1].x, points[i - 1].y);
                // One pixel of slack is allowed. For example, dist 15 and segmentLength 11 give
                // diff 4, and a cos result of 512 gives dx = 4*512 >> 10 = 2.
                if (dist > segmentLength + 1) {
                    anySegmentMoved = true;
                    int diff = dist - segmentLength;
                    // The y difference is negated so the angle is measured with y pointing up, and
                    // dy is negated back into screen space.
                    int angle = MathUtil.angle(points[i - 1].x - points[i].x, -(points[i - 1].y - points[i].y));
                    int dx = diff * MathUtil.cos(MathUtil.wrapAngle(angle)) >> 10;
                    int dy = -(diff * MathUtil.sin(MathUtil.wrapAngle(angle))) >> 10;
                    points[i].x += dx;
                    points[i].y += dy;
                }
            }
            // While the free end is above player.y + player.height + 5 it keeps flying, 10 pixels
            // toward +x and dropVelocity pixels vertically.
            if (points[lastIdx].y < player.y + player.height + 5) {
                points[lastIdx].x += 10;
                points[lastIdx].y += dropVelocity;
                dropVelocity++;
            }
            if (!released) {
                // The backward pass lets the free end constrain the chain as well; once released
                // it is skipped, so the line hangs from point 0 alone.
                for (int i = lastIdx - 1; i > 0; i--) {
                    int dist = MathUtil.distance(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y);
                    if (dist > segmentLength + 1) {
                        anySegmentMoved = true;
                        int angle = MathUtil.angle(points[i + 1].x - points[i].x, -(points[i + 1].y - points[i].y));
                        int diff = dist - segmentLength;
                        int dx = diff * MathUtil.cos(MathUtil.wrapAngle(angle)) >> 10;
                        int dy = -(diff * MathUtil.sin(MathUtil.wrapAngle(angle))) >> 10;
                        points[i].x += dx;
                        points[i].y += dy;
                    }
                }
            }
            if (!anySegmentMoved) {
                hookState = 1;
            }
        }
        if (hookTimer != -1) {
            hookTimer++;
            // Every fourth frame the pose toggles between 2 and 13; after 16 ticks, on a toggle
            // from pose 2, extend starts the physics and the timer stops.
            if (GameCanvas.frameCount % 4 == 2) {
                if (player.state == 2) {
                    player.state = 13;
                    if (hookTimer > 16) {
                        extend();
                        hookTimer = -1;
                    }
                } else {
                    player.state = 2;
                }
            }
        }
        if (swinging) {
            // Reeling in: every sixth frame the segment length drops by one, down to a minimum of
            // 4.
            if (segmentLength > 4 && GameCanvas.frameCount % 6 == 3) {
                segmentLength--;
            }
            // Players other than GameMidlet.player alternate anchors in step with their pose.
            if (!released && GameCanvas.frameCount % 6 == 3 && player != GameMidlet.player) {
                if (player.state == 2) {
                    pullToSide(1);
                } else {
                    pullToSide(0);
                }
            }
            // Once released and reeled down to 4, the length snaps to 2. The line finishes, at
            // most once per reset, when every pair of neighbouring points lies within 1 pixel in
            // x.
            if (released && segmentLength <= 4) {
                segmentLength = 2;
                int steepCount = 0;
                if (!finished) {
                    for (int i = 0; i < segmentCount - 1; i++) {
                        if (MathUtil.abs(points[i + 1].x - points[i].x) > 1) {
                            steepCount++;
                        }
                    }
                }
                if (steepCount == 0 && !finished) {
                    handA.z = -2;
                    finished = true;
                }
            }
        }
        if (pendingReset) {
            // A queued restart waits for pose 2 or 13, the two poses the cast toggles between.
            if (player.state == 2 || player.state == 13) {
                start(player);
                pendingReset = false;
            }
        }
        if (hookState != 0) {
            for (int i = 0; i < 2; i++) {
                // An ellipse is moved to the bobber on first use or when its size wraps to 0.
                // Without swinging, z grows by 1 until 26 exceeds wobblePeriod 25, then returns to
                // 0.
                if (handPoints[i].z == 0 || handPoints[i].x == -10) {
                    handPoints[i].x = targets[segmentCount - 2].x;
                    handPoints[i].y = targets[segmentCount - 2].y;
                }
                if (swinging) {
                    handPoints[i].z += 2;
                } else {
                    handPoints[i].z++;
                }
                if (handPoints[i].z > wobblePeriod + (swinging ? 10 : 0)) {
                    handPoints[i].z = 0;
                }
            }
        }
        if (!swinging && !released && hookState == 1) {
            // On the first idle frame the origin, goal and current position all start at the free
            // end, so the check below picks a goal and a cooldown of at least 50 straight away.
            if (handA.z == -1) {
                handC.x = handB.x = handA.x = points[segmentCount - 1].x;
                handC.y = handB.y = handA.y = points[segmentCount - 1].y;
                handA.z = 0;
                cooldown = -1;
            }
            // Distances are measured before stepping, so arrival is noticed on the call after
            // handC reaches handB.
            int distXBC = handC.x - handB.x;
            int distYBC = handC.y - handB.y;
            if (cooldown > 0) {
                cooldown--;
            }
            // On odd frames after the cooldown, the current position steps one pixel per axis
            // toward the goal, and the free end follows it.
            if (cooldown <= 0 && GameCanvas.frameCount % 2 == 1) {
                if (MathUtil.abs(distXBC) > 0) {
                    if (distXBC > 0) {
                        handC.x--;
                    } else {
                        handC.x++;
                    }
                    points[segmentCount - 1].x = handC.x;
                }
                if (MathUtil.abs(distYBC) > 0) {
                    if (distYBC > 0) {
                        handC.y--;
                    } else {
                        handC.y++;
                    }
                    points[segmentCount - 1].y = handC.y;
                }
            }
            if (MathUtil.abs(distXBC) <= 0 && MathUtil.abs(distYBC) <= 0) {
                cooldown = 50 + MathUtil.random(100);
                handB.x = handA.x + 10 - MathUtil.random(20);
                handB.y = handA.y + MathUtil.random(6);
            }
        }
        for (int i = 0; i < segmentCount; i++) {
            int dx = points[i].x - player.x;
            // Index segmentCount - 2 holds the bobber, so its x changes only on a difference of
            // more than 1 pixel, which keeps the image from jittering.
            if (i != segmentCount - 2 || MathUtil.abs(targets[i].x - (player.x + direction * dx)) > 1) {
                targets[i].x = player.x + direction * dx;
            }
            targets[i].y = points[i].y;
        }
    }

    public final void paint(Graphics g) {
        // Nothing is drawn during a queued restart or while the cast timer runs.
        if (pendingReset || hookTimer != -1) {
            return;
        }
        if (hookState != 0 && !released && handPoints[0].x > Camera.x && handPoints[0].x < Camera.x + GameCanvas.width) {
            // Terrain.colorIndex must be 0 or 1 to index colors.
            g.setColor(colors[Terrain.colorIndex]);
            for (int i = 0; i < 2; i++) {
                g.drawRoundRect(handPoints[i].x - handPoints[i].z / 2, handPoints[i].y - handPoints[i].z / 4, handPoints[i].z, handPoints[i].z / 2, handPoints[i].z, handPoints[i].z);
            }
        }
        g.setColor(8685448);
        // Drawing stops when neither end's x lies within the camera's horizontal span.
        if (!(targets[0].x > Camera.x && targets[0].x < Camera.x + GameCanvas.width || targets[segmentCount - 1].x > Camera.x && targets[segmentCount - 1].x < Camera.x + GameCanvas.width)) {
            return;
        }
        // Once settled, the segment to the free end is left out; segments whose lower point is
        // more than 20 pixels below player.y + player.height are skipped.
        for (int i = 0; i < segmentCount - 1 - hookState; i++) {
            if (targets[i + 1].y < player.y + player.height + 20) {
                g.drawLine(targets[i].x, targets[i].y, targets[i + 1].x, targets[i + 1].y);
            }
        }
        // A 2x2 dot marks the free end while it is still in flight.
        if (hookState == 0 && targets[segmentCount - 1].y < player.y + player.height + 10) {
            g.setColor(0);
            g.fillRect(targets[segmentCount - 1].x, targets[segmentCount - 1].y, 2, 2);
        }
        g.drawImage(Resources.getInstance().bobberImage, targets[segmentCount - 2].x, targets[segmentCount - 2].y, Graphics.HCENTER | Graphics.VCENTER);
        if (released && hookTarget > 0) {
            // animFrame cycles from 0 to 5, so splash frames 0 and 1 each show for three paints;
            // the effect shows when frameCount % 10 is 6 to 9.
            animFrame++;
            if (animFrame >= 6) {
                animFrame = 0;
            }
            Resources.getInstance().splash.drawFrame(0 + animFrame / 3, targets[segmentCount - 2].x + 2, targets[segmentCount - 2].y + 4, 0, 24, g);
            if (GameCanvas.frameCount % 10 > 5) {
                Effect effect = Sprites.getEffect(hookTarget);
                if (effect != null) {
                    effect.draw(g, player.x, player.y - 55, 3);
                    return;
                }
                return;
            }
            return;
        }
        return;
    }

    /**
     * Zeroes the statics; initStatics() restores them.
     */
    public static void clears() {
        segmentCount = 0;
        segmentLimit = 0;
        colors = null;
    }

    static {
        Static.regClass(36);
        initStatics();
    }

    /**
     * Must run before any Rope is constructed, because the constructor sizes points and targets
     * from segmentCount and copies segmentLimit.
     */
    public static void initStatics() {
        segmentCount = 13;
        segmentLimit = 11;
        colors = new int[]{12577266, 10341591};
    }
}
