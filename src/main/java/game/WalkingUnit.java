/*
 * A wandering map unit, drawn from Assets.sprites by kind and level. Each update advances a
 * 12-step frame cycle. The unit then either moves in a straight line from its home point toward a
 * target, or idles, counting down waitTicks before asking chooseTarget for a new target.
 * Subclasses supply chooseTarget and onFrame. The selected unit also shows arrows, a progress bar
 * and a countdown.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

public class WalkingUnit extends Sprite {

	public static boolean[] enabledFlags;
	public int level = 0;

	public int targetDistance;
	private int travelTicks;
	private int heading;

	public ButtonPos target;

	public boolean[] arrowVisible = new boolean[2];
	public int elapsedTicks;
	public byte kind;
	public int counter = 0;
	public boolean ready = false;
	public int progress;

	public boolean selected;
	public int waitTicks;

	/**
	 * Frame tables are indexed by state, then by frame 0 to 11. Units of kind 50 use
	 * specialFrames, and all others use defaultFrames.
	 */
	private static byte[][] defaultFrames;

	private static byte[][] specialFrames;

	public WalkingUnit(int x, int y, int itemId, byte kind) {
		this.homeX = x;
		this.x = homeX;
		this.homeY = y;
		this.y = homeY;
		flip = 0;
		state = 0;
		id = itemId;
		level = 0;
		speed = 4;
		currentSpeed = speed;
		direction = 1;
		this.kind = kind;
	}

	public WalkingUnit() {
	}

	public final void draw(Graphics g) {

		// Skips drawing when the sprite, taken as centred on x, lies fully left or fully right of
		// the view.
		if (x + Assets.sprites[kind - 50][level].width / 2 < Viewport.offsetX
				|| x - Assets.sprites[kind - 50][level].width / 2 > Viewport.offsetX + GameCanvas.screenWidth) {
			return;
		}

		if (kind == 50) {
			Assets.sprites[kind - 50][level].draw(specialFrames[state][frame], x, y, flip, 33, g);
		} else {
			Assets.sprites[kind - 50][level].draw(defaultFrames[state][frame], x, y, flip, 33, g);
		}

		super.draw(g);
		if (World.selectedUnit == this) {
			int spriteHeight = Assets.sprites[kind - 50][level].height;
			int levelOffset = level * 5;
			int arrowY = y - spriteHeight - 20;
			if (arrowVisible[0]) {
				Assets.arrows.draw(0, x - 10, arrowY, 0, 3, g);
			}

			if (arrowVisible[1]) {
				Assets.arrows.draw(1, x + 10, arrowY, 0, 3, g);
			}
			g.setColor(0x00000001);
			int progressBarY = arrowY + 4;
			g.fillRect(x - 10 - levelOffset / 2, progressBarY, levelOffset + 20 + 2, 4);
			g.setColor(0x0000FF00);
			g.fillRect(x - 10 - levelOffset / 2 + 1, progressBarY + 1, (levelOffset + 20) * progress / 100, 2);
			// Time left prints as minutes:seconds without zero padding, so 125 gives "2:5". It is
			// hidden once elapsedTicks exceeds the item's minutes times 60.
			int remainingTime = ItemDb.getItem(kind).minutes * 60 - elapsedTicks;

			if (elapsedTicks <= ItemDb.getItem(kind).minutes * 60) {
				TextRenderer.boldFont.drawText(g, String.valueOf(remainingTime / 60) + ":"
						+ (remainingTime - remainingTime / 60 * 60), x, progressBarY + 7, 2);
			}
		}
	}

	public void update() {
		frame++;

		if (frame >= 12) {
			frame = 0;
		}

		onFrame();

		if (state == 1) {
			// Position is recomputed from the home point each tick, as travelTicks along the
			// heading with the trig value shifted down 10 bits, so error doesn't build up.
			int dx = (direction * (travelTicks * RecordStore
					.cos(RecordStore.toRadians(heading)) >> 10));

			int dy = (-direction * (travelTicks * RecordStore
					.sin(RecordStore.toRadians(heading))) >> 10);

			if (isBlocked(dx, dy)) {
				stopMoving();
			} else {
				this.x = homeX + dx;
				this.y = homeY + dy;

				int dist = RecordStore.distance(homeX, homeY, x, y);
				travelTicks++;

				if (dist > targetDistance) {
					stopMoving();
				}
			}
		} else {
			if (frame == 0) {
				// Every 12 ticks an idle unit rerolls its pose. Only a roll of 2 keeps state 2,
				// with a random flip. Kind 50 rolls randomInt(5), and kind 51 rolls randomInt(10).
				state = (byte) RecordStore.randomInt((kind - 50) * 5 + 5);

				if (state != 2) {
					state = 0;
				} else {
					flip = (byte) RecordStore.randomInt(0, FLIP_X);
				}

			}

			// While waiting, the return skips super.update. When the wait ends, target must be set
			// by chooseTarget, which does nothing in this class.
			if (waitTicks > 0) {
				waitTicks--;
				return;
			} else {
				chooseTarget();

				if (target.x > x) {
					flip = 0;
				} else {
					flip = Sprite.FLIP_X;
				}

				updateTargetInfo();
				state = 1;
			}
		}

		super.update();
	}

	public void chooseTarget() {
	}

	public void onFrame() {
	}

	public void updateTargetInfo() {
		targetDistance = RecordStore.distance(x, y, target.x, target.y);
		heading = RecordStore.angleOf(target.x - x, -(target.y - y));
	}

	public void pickRandomTarget() {
		// Both coordinates are random values over six times the world size, then multiplied by 4
		// by the shift.
		target = new ButtonPos(RecordStore
				.randomInt(World.worldWidth
						* 6) << 2,
				RecordStore.randomInt(World.worldHeight * 6) << 2);
	}

	public void stopMoving() {
		this.state = 0;
		// Moving the home point to where the unit stopped makes the next trip's offsets start from
		// here.
		this.homeX = x;
		this.homeY = y;
		this.moveTicks = 0;
		this.currentSpeed = 0;
		this.travelTicks = 0;
	}

	public static WalkingUnit findById(Vector units, int id) {
		int count = units.size();

		for (int i = 0; i < count; i++) {
			// Linear search that returns the first unit with a matching id, or null if none
			// matches.
			if (((WalkingUnit) units.elementAt(i)).id == id) {
				return (WalkingUnit) units.elementAt(i);
			}
		}

		return null;
	}

	public static void clearStatics() {
		enabledFlags = null;
		defaultFrames = null;
		specialFrames = null;
	}

	public static void initStatics() {
		enabledFlags = new boolean[4];
		defaultFrames = new byte[][] { new byte[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
				new byte[] { 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1 }, new byte[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 } };
		specialFrames = new byte[][] { new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				new byte[] { 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1 }, new byte[] { 2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3 } };
	}

	static {
		Static.regClass(53);
		initStatics();
	}
}
