/*
 * A wandering unit drawn from Resources.unitSprites by type and level. When idle, update waits out
 * waitTicks, faces target, measures distance and angle, and switches to moving. While moving, the
 * position is recomputed from the origin until the unit is blocked or passes distance. paint skips
 * off-screen units and adds arrows, a progress bar and a timer for the selected one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Soldier extends Entity {
	public static boolean[] flags;

	private int stepCount;
	private int angle;
	public int distance;
	public int level = 0;
	public int waitTicks;
	public boolean active = false;
	public int timeLeft;
	public int progress;
	public boolean attacking;
	public boolean[] arrows = new boolean[2];
	public byte type;
	/**
	 * Frame tables are indexed [state][frame], with 12 entries to match the frame cycle in update.
	 * Type 50 uses attackFrames and every other type uses walkFrames.
	 */
	private static byte[][] walkFrames;
	private static byte[][] attackFrames;
	public Point target;
	public int spriteOffset = 0;

	static {
		Static.regClass(53);
		initStatics();
	}

	public static void initStatics() {
		flags = new boolean[4];

		walkFrames = new byte[3][];
		walkFrames[0] = new byte[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		walkFrames[1] = new byte[] { 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1 };
		walkFrames[2] = new byte[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };

		attackFrames = new byte[3][];
		attackFrames[0] = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		attackFrames[1] = new byte[] { 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1 };
		attackFrames[2] = new byte[] { 2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3 };
	}

	public Soldier() {
	}

	public Soldier(int startX, int startY, int unitId, byte type) {
		originX = startX;
		x = startX;
		originY = startY;
		y = startY;
		transform = 0;
		state = 0;
		id = spriteType = unitId;
		level = 0;
		baseSpeed = 4;
		speed = baseSpeed;
		speedFactor = 1;
		this.type = type;
	}

	public final void paint(Graphics g) {
		// type - 50 indexes unitSprites, so type must be 50 or more.
		if (x + Resources.unitSprites[type - 50][level].width / 2 < Camera.x || x - Resources.unitSprites[type - 50][level].width / 2 > Camera.x + main.GameCanvas.width)
			return;
		if (type == 50) {
			Resources.unitSprites[type - 50][level].drawFrame(attackFrames[state][frame], x, y, transform, 33, g);
		} else {
			Resources.unitSprites[type - 50][level].drawFrame(walkFrames[state][frame], x, y, transform, 33, g);
		}
		super.paint(g);
		if (World.selected == this) {
			// Bar width is level*5 + 22. At level 2 it is 32 px starting at x-15, and progress 50
			// fills 50*30/100 = 15 px inside the 1 px border.
			int damage = level * 5;
			int spriteHeight = Resources.unitSprites[type - 50][level].height;
			if (arrows[0]) {
				Resources.arrowSprite.drawFrame(0, x - 10, y - spriteHeight - 20, 0, 3, g);
			}
			if (arrows[1]) {
				Resources.arrowSprite.drawFrame(1, x + 10, y - spriteHeight - 20, 0, 3, g);
			}
			g.setColor(1);
			g.fillRect(x - 10 - damage / 2, y - spriteHeight - 16, damage + 22, 4);
			g.setColor(65280);
			g.fillRect(x - 10 - damage / 2 + 1, y - spriteHeight - 16 + 1, progress * (damage + 22 - 2) / 100, 2);
			int timeInSeconds = UnitTable.get(type).duration * 60 - timeLeft;
			// Shown only when the elapsed count is non-negative. It is split into whole sixties
			// and a remainder without padding, so 125 draws "2:5".
			if (timeLeft <= UnitTable.get(type).duration * 60)
				Fonts.timerFont.drawString(g, timeInSeconds / 60 + ":" + (timeInSeconds - timeInSeconds / 60 * 60), x, y - spriteHeight
						- 9, 2);
		}
	}

	public void update() {
		frame++;
		if (frame >= 12) {
			frame = 0;
		}
		tickAnimation();
		if (state == 1) {
			// Position is the origin plus stepCount steps along angle. y is negated because screen
			// y grows downward.
			int offsetX = speedFactor * (stepCount * MathUtil.cos(MathUtil.normalizeAngle(angle)) >> 10);
			int offsetY = -speedFactor * (stepCount * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;
			if (isBlocked(offsetX, offsetY)) {
				stopMoving();
			} else {
				x = originX + offsetX;
				y = originY + offsetY;
				int travelled = MathUtil.distance(originX, originY, x, y);
				stepCount++;
				if (travelled > distance) {
					stopMoving();
				}
			}
		} else {
			// At the start of each cycle, an idle unit rolls a state. Only a roll of 2 keeps state
			// 2 and picks a random facing; anything else resets to 0.
			if (frame == 0) {
				state = (byte) MathUtil.random(5 + (type - 50) * 5);
				if (state == 2) {
					transform = (byte) MathUtil.randomRange(0, Entity.mirror);
				} else {
					state = 0;
				}
			}
			if (waitTicks > 0) {
				waitTicks--;
				return;
			}
			// target must be non-null by this point, for example set by pickTarget.
			prepareMove();
			if (target.x > x) {
				transform = 0;
			} else {
				transform = Entity.mirror;
			}
			updateTargetInfo();
			state = 1;
		}
		super.update();
	}

	public void prepareMove() {
	}

	public void tickAnimation() {
	}

	public void updateTargetInfo() {
		distance = MathUtil.distance(x, y, target.x, target.y);
		// dy is negated to match the negated sine in update, so movement heads toward target.
		angle = MathUtil.angle(target.x - x, -(target.y - y));
	}

	public void pickTarget() {
		target = new Point(MathUtil.random(World.width * 6) << 2, MathUtil.random(World.height * 6) << 2);
	}

	public void stopMoving() {
		state = 0;
		// The stop point becomes the new origin, so the next move's offsets start from here.
		originX = x;
		originY = y;
		moveTicks = 0;
		speed = 0;
		stepCount = 0;
	}

	/**
	 * A linear scan that returns the first Soldier with the id, or null. Every element must be a
	 * Soldier.
	 */
	public static Soldier findById(Vector list, int id) {
		int count = list.size();
		for (int i = 0; i < count; i++) {
			if (((Soldier) list.elementAt(i)).id == id) {
				return (Soldier) list.elementAt(i);
			}
		}
		return null;
	}

	public static void clears() {
		flags = null;
		walkFrames = null;
		attackFrames = null;
	}
}
