/*
 * Simulates and draws a rope hanging from an Actor as a chain of segmentCount points. start places
 * two anchors from the parts of the actor's frame 70 and begins a swing, during which update flips
 * the owner's mode between 2 and 13. After the swing, lockToAnchor collapses the points onto
 * anchor 1. Later updates fling the free end outward and pull neighbours back within reach until a
 * frame moves nothing, which sets state to 1. ropePoints hold the simulated positions, and paint
 * draws the mirrored copies in prevPoints. The static values must be set by initStatics before any
 * Rope is built, because the arrays are sized from segmentCount.
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class Rope {
	/**
	 * Number of rope points, shared by every Rope; initStatics sets it to 13 and clears zeroes it.
	 */
	public static int segmentCount;
	/**
	 * Starting segment length; update also compares reach with it to detect the first settled
	 * frame.
	 */
	private static int defaultReach;
	/**
	 * Simulated positions; index 0 is the held end, which the constraint passes never move, and
	 * index segmentCount - 1 is the free end.
	 */
	ButtonPos[] ropePoints;
	/**
	 * Drawn positions: each update mirrors ropePoints around owner.x by direction into these, and
	 * paint draws the line from them.
	 */
	ButtonPos[] prevPoints;
	/**
	 * Hand positions taken from sprite parts 3 and 14; selectAnchor copies one of them into
	 * ropePoints[0].
	 */
	private ButtonPos[] anchors;
	/**
	 * Stays 0 until lockToAnchor runs, and while it is 0 update does not simulate the chain.
	 */
	private int ticks = 0;
	/**
	 * Largest distance neighbours may keep before a pass pulls them in; while hooked it drops by 1
	 * every 6 frames until it reaches 4.
	 */
	int reach = defaultReach;
	/**
	 * Vertical speed of the free end while it flies out; it is negative (upward) at first and
	 * grows by 1 each step, so the end rises and then falls.
	 */
	private int fallSpeed = -8;
	/**
	 * 0 while the chain still moves, 1 once a frame moves no point; only reset returns it to 0.
	 */
	int state = 0;
	/**
	 * -1 when no swing is running; start sets it to 0 and update counts it up.
	 */
	int swingTimer = -1;
	/**
	 * Spark value at which a ripple restarts; the limit is 10 higher while hooked.
	 */
	private int cycleLength = 25;
	/**
	 * When positive after release, it drives the shake and selects the Catalogue menu item that
	 * paint shows.
	 */
	int pullCount = -1;
	/**
	 * Y of the free end captured on the first jitter frame while hooked; -1 means not captured
	 * yet.
	 */
	private int fixedY = -1;
	/**
	 * Frames to wait before the idle free end drifts again.
	 */
	private int swingDelay;
	boolean hooked = false;
	boolean released = false;
	/**
	 * When set, update calls start as soon as the owner's mode is 2 or 13.
	 */
	boolean pending = false;
	/**
	 * Set once, after release, on the frame where every neighbouring pair is within 1 pixel in x.
	 */
	private boolean snapped = false;
	private ButtonPos[] sparks;
	/**
	 * Rest point of the settled free end; value -1 means not yet taken, 0 taken, -2 snapped.
	 */
	private ButtonPos hookA;
	/**
	 * Drift target near hookA, or hookA itself on the first idle frame.
	 */
	private ButtonPos hookB;
	/**
	 * Current drift position, moved 1 pixel per axis toward hookB.
	 */
	private ButtonPos hookC;
	private static int[] colors;
	/**
	 * Counted after a snap: the line shifts left on tick 1 and right on ticks 5 to 7, and past 14
	 * it waits out respawnTicks before starting over.
	 */
	private int slackTicks = 0;
	private int respawnTicks = 0;
	/**
	 * Runs from 0 to 5 in paint; animFrame / 3 picks one of two sprite frames, each shown for 3
	 * paints.
	 */
	private int animFrame = 0;
	public Actor owner;
	/**
	 * 1 or -1; the sign applied to each point's offset from owner.x when it is copied into
	 * prevPoints.
	 */
	private int direction = 1;

	static {
		Static.regClass(36);
		initStatics();
	}

	public static void initStatics() {
		segmentCount = 13;
		defaultReach = 11;
		colors = new int[]{12577266, 10341591};
	}

	public Rope() {
		this.sparks = new ButtonPos[2];

		// x -10 marks a spark as unplaced for update, and values 0 and 15 keep the two ripples out
		// of step.
		for(int i = 0; i < 2; ++i) {
			this.sparks[i] = new ButtonPos(-10, 0, i * 15);
		}

		this.anchors = new ButtonPos[2];
		this.anchors[0] = new ButtonPos();
		this.anchors[1] = new ButtonPos();
		this.ropePoints = new ButtonPos[segmentCount];
		this.prevPoints = new ButtonPos[segmentCount];

		for(int i = 0; i < segmentCount; ++i) {
			this.ropePoints[i] = new ButtonPos();
			this.prevPoints[i] = new ButtonPos();
		}

		// value -1 marks the rest point as not yet taken.
		this.hookA = new ButtonPos(0, 0, -1);
		this.hookB = new ButtonPos(0, 0, -1);
		this.hookC = new ButtonPos();
	}

	/**
	 * Returns to the casting state and sets ticks to 0, so simulation stops until the next
	 * lockToAnchor; owner, direction, reach and pullCount are left as they are.
	 */
	public final void reset() {
		this.ticks = 0;
		this.state = 0;
		this.fallSpeed = -(10 + RecordStore.random(4));
		this.swingTimer = -1;
		this.hooked = false;
		this.released = false;
		this.fixedY = -1;
		this.snapped = false;
	}

	public final void start(Actor actor) {
		this.owner = actor;
		// Tile codes at the index after the tile 10 pixels above the owner decide the mirroring
		// direction.
		int tile = Tiles.tileIndex(actor.x, actor.y - 10);
		if(Tiles.tileCodes[tile + 1] != 18 && Tiles.tileCodes[tile + 1] != 21 && Tiles.tileCodes[tile + 1] != 116) {
			this.direction = -1;
		} else {
			this.direction = 1;
		}

		this.reset();
		this.swingTimer = 0;
		this.pullCount = 0;
		// Each anchor sits at the right edge of its sprite part and one pixel below its offset,
		// measured from the owner's feet (y + height).
		Product frame = Catalogue.findFrame(actor.typeId, 70);
		ImageRegion leftPart = Catalogue.sprites[frame.partIndex[3]];
		ImageRegion rightPart = Catalogue.sprites[frame.partIndex[14]];
		int baseX = actor.x;
		int baseY = actor.y + actor.height;
		this.anchors[0].x = baseX + frame.offsetX[3] + leftPart.regionWidth;
		this.anchors[0].y = baseY + frame.offsetY[3] + 1;
		this.anchors[1].x = baseX + frame.offsetX[14] + rightPart.regionWidth;
		this.anchors[1].y = baseY + frame.offsetY[14] + 1;
		this.hookA.value = -1;
		// Only the local player's rope calls MainApp with code 13.
		if(actor.index == GameMidlet.player.index) {
			MainApp.prepare();
			MainApp.trigger((byte)13);
		}

	}

	/**
	 * Starts the simulation: ticks becomes nonzero, reach goes back to the default and all points
	 * collapse onto anchor 1, so the chain unfolds from there.
	 */
	public final void lockToAnchor() {
		++this.ticks;
		this.reach = defaultReach;

		for(int i = 0; i < segmentCount; ++i) {
			this.ropePoints[i].x = this.anchors[1].x;
			this.ropePoints[i].y = this.anchors[1].y;
		}

	}

	/**
	 * update calls this every 6 frames while hooked and not released for actors other than the
	 * local player, alternating the anchors together with modes 2 and 13.
	 */
	public final void selectAnchor(int anchor) {
		this.ropePoints[0].x = this.anchors[anchor].x;
		this.ropePoints[0].y = this.anchors[anchor].y;
		if(anchor == 1) {
			this.owner.mode = 13;
		} else {
			this.owner.mode = 2;
		}

	}

	public final void update() {
		if(this.owner != null) {
			// For the local player while hooked and not released, every fourth frame pins the free
			// end's x to rightBound - (leftBound / 10), since division binds first, and jitters
			// its y as fixedY + 3 - random(6).
			if(this.owner.index == GameMidlet.player.index && this.hooked && !this.released && GameCanvas.frameCount % 4 == 2) {
				this.ropePoints[segmentCount - 1].x = ResourceCache.getInstance().rightBound - ResourceCache.getInstance().leftBound / 10;
				if(this.fixedY == -1) {
					this.fixedY = this.ropePoints[segmentCount - 1].y;
				}

				this.ropePoints[segmentCount - 1].y = this.fixedY + 3 - RecordStore.random(6);
			}

			if(this.ticks != 0) {
				// In state 1 the middle points sink 6 pixels every frame and the passes below pull
				// them back, so the line sags.
				if(this.state == 1) {
					for(int i = 1; i < segmentCount - 2; ++i) {
						this.ropePoints[i].y += 6;
					}

					// After a snap with a positive pullCount, slackTicks drives a shake of every
					// point except the held end; in any other case respawnTicks is only reseeded.
					if(this.snapped && this.pullCount > 0) {
						++this.slackTicks;
						if(this.slackTicks < 2) {
							for(int i = 1; i < segmentCount; ++i) {
								this.ropePoints[i].x -= 6;
							}
						} else if(this.slackTicks > 4 && this.slackTicks < 8) {
							for(int i = 1; i < segmentCount; ++i) {
								this.ropePoints[i].x += 6;
							}
						} else if(this.slackTicks > 14) {
							--this.respawnTicks;
							if(this.respawnTicks < 0) {
								this.slackTicks = 0;
								this.respawnTicks = RecordStore.random(20);
							}
						}
					} else {
						this.respawnTicks = RecordStore.random(20);
					}

					// The first settled frame cuts reach from the default to 7; lockToAnchor is
					// the only place that restores it.
					if(this.reach == defaultReach) {
						this.reach = 7;
					}
				}

				int moved = 0;
				int last = segmentCount - 1;
				int tailFactor = 1;
				// With tailFactor 0 after release, the forward pass also covers the last point,
				// even in state 1.
				if(this.released) {
					tailFactor = 0;
				}

				// pull each point back towards the previous one when it is stretched too far
				for(int i = 1; i < segmentCount - this.state * tailFactor; ++i) {
					// Example: with reach 11 and dist 20, excess is 9 and the point moves about 9
					// pixels toward point i - 1; the table cos or sin product is shifted right 10
					// bits, and y is negated on the way in and out because screen y grows
					// downward.
					int dist = RecordStore.distance(this.ropePoints[i].x, this.ropePoints[i].y, this.ropePoints[i - 1].x, this.ropePoints[i - 1].y);
					if(dist > this.reach + 1) {
						moved = 1;
						int excess = dist - this.reach;
						int angle = RecordStore.angle(this.ropePoints[i - 1].x - this.ropePoints[i].x, -(this.ropePoints[i - 1].y - this.ropePoints[i].y));
						int dx = excess * RecordStore.cos(RecordStore.toTableIndex(angle)) >> 10;
						int dy = -(excess * RecordStore.sin(RecordStore.toTableIndex(angle))) >> 10;
						this.ropePoints[i].x += dx;
						this.ropePoints[i].y += dy;
					}
				}

				// the free end is still flying out
				if(this.owner.y + this.owner.height + 5 > this.ropePoints[last].y) {
					this.ropePoints[last].x += 10;
					this.ropePoints[last].y += this.fallSpeed;
					++this.fallSpeed;
				}

				// Skipped once released, which leaves only the forward pass constraining the
				// chain.
				if(!this.released) {
					// pull each point towards the next one, from the tail back
					for(int i = last - 1; i > 0; --i) {
						int dist = RecordStore.distance(this.ropePoints[i].x, this.ropePoints[i].y, this.ropePoints[i + 1].x, this.ropePoints[i + 1].y);
						if(dist > this.reach + 1) {
							moved = 1;
							int angle = RecordStore.angle(this.ropePoints[i + 1].x - this.ropePoints[i].x, -(this.ropePoints[i + 1].y - this.ropePoints[i].y));
							int excess = dist - this.reach;
							int dx = excess * RecordStore.cos(RecordStore.toTableIndex(angle)) >> 10;
							int dy = -(excess * RecordStore.sin(RecordStore.toTableIndex(angle))) >> 10;
							this.ropePoints[i].x += dx;
							this.ropePoints[i].y += dy;
						}
					}
				}

				// A frame in which neither pass moved a point marks the chain as settled.
				if(moved == 0) {
					this.state = 1;
				}
			}

			// The swing flips the mode every fourth frame; the first flip to 13 after swingTimer
			// passes 16 ends it and calls lockToAnchor.
			if(this.swingTimer != -1) {
				++this.swingTimer;
				if(GameCanvas.frameCount % 4 == 2) {
					if(this.owner.mode == 2) {
						this.owner.mode = 13;
						if(this.swingTimer > 16) {
							this.lockToAnchor();
							this.swingTimer = -1;
						}
					} else {
						this.owner.mode = 2;
					}
				}
			}

			if(this.hooked) {
				if(this.reach > 4 && GameCanvas.frameCount % 6 == 3) {
					--this.reach;
				}

				if(!this.released && GameCanvas.frameCount % 6 == 3 && this.owner != GameMidlet.player) {
					if(this.owner.mode == 2) {
						this.selectAnchor(1);
					} else {
						this.selectAnchor(0);
					}
				}

				// After release, once reach is 4 or less it becomes 2, and the first check where
				// every neighbouring pair is within 1 pixel in x snaps the rope and sets
				// hookA.value to -2.
				if(this.released && this.reach <= 4) {
					this.reach = 2;
					int uneven = 0;
					if(!this.snapped) {
						for(int i = 0; i < segmentCount - 1; ++i) {
							if(RecordStore.abs(this.ropePoints[i + 1].x - this.ropePoints[i].x) > 1) {
								++uneven;
							}
						}
					}

					if(uneven == 0 && !this.snapped) {
						this.hookA.value = -2;
						this.snapped = true;
					}
				}
			}

			// A deferred start waits until the owner is in mode 2 or 13.
			if(this.pending && (this.owner.mode == 2 || this.owner.mode == 13)) {
				this.start(this.owner);
				this.pending = false;
			}

			// A spark restarts at the hook point when its value is 0 or it is unplaced; unhooked
			// it grows 0 to 25 and wraps to 0 on reaching 26.
			if(this.state != 0) {
				for(int i = 0; i < 2; ++i) {
					if(this.sparks[i].value == 0 || this.sparks[i].x == -10) {
						this.sparks[i].x = this.prevPoints[segmentCount - 2].x;
						this.sparks[i].y = this.prevPoints[segmentCount - 2].y;
					}

					if(this.hooked) {
						this.sparks[i].value += 2;
					} else {
						++this.sparks[i].value;
					}

					if(this.sparks[i].value > this.cycleLength + (this.hooked ? 10 : 0)) {
						this.sparks[i].value = 0;
					}
				}
			}

			// On the first idle frame the free end's position becomes hookA, hookB and hookC.
			if(!this.hooked && !this.released && this.state == 1) {
				if(this.hookA.value == -1) {
					this.hookA.x = this.hookB.x = this.hookC.x = this.ropePoints[segmentCount - 1].x;
					this.hookA.y = this.hookB.y = this.hookC.y = this.ropePoints[segmentCount - 1].y;
					this.hookA.value = 0;
					this.swingDelay = -1;
				}

				// drift the free end slowly towards a random target around the rest point
				int dx = this.hookC.x - this.hookB.x;
				int dy = this.hookC.y - this.hookB.y;
				if(this.swingDelay > 0) {
					--this.swingDelay;
				}

				if(this.swingDelay <= 0 && GameCanvas.frameCount % 2 == 1) {
					if(RecordStore.abs(dx) > 0) {
						if(dx > 0) {
							--this.hookC.x;
						} else {
							++this.hookC.x;
						}

						this.ropePoints[segmentCount - 1].x = this.hookC.x;
					}

					if(RecordStore.abs(dy) > 0) {
						if(dy > 0) {
							--this.hookC.y;
						} else {
							++this.hookC.y;
						}

						this.ropePoints[segmentCount - 1].y = this.hookC.y;
					}
				}

				// This also fires on the first idle frame, because hookB starts equal to hookC, so
				// the end waits 50 + random(100) frames before its first walk.
				if(RecordStore.abs(dx) <= 0 && RecordStore.abs(dy) <= 0) {
					this.swingDelay = 50 + RecordStore.random(100);
					this.hookB.x = this.hookA.x + 10 - RecordStore.random(20);
					this.hookB.y = this.hookA.y + RecordStore.random(6);
				}
			}

			// mirror the rope around the owner when facing the other way
			for(int i = 0; i < segmentCount; ++i) {
				int offset = this.ropePoints[i].x - this.owner.x;
				// Example: with direction -1 and owner.x 100, a point at x 130 is drawn at 70; the
				// second-to-last point, where the hook image sits, keeps its old drawn x unless
				// the new one differs by more than 1.
				if(i != segmentCount - 2 || RecordStore.abs(this.prevPoints[i].x - (this.owner.x + this.direction * offset)) > 1) {
					this.prevPoints[i].x = this.owner.x + this.direction * offset;
				}

				this.prevPoints[i].y = this.ropePoints[i].y;
			}

		}
	}

	/**
	 * Draws nothing while a swing or a deferred start is running; sparks are drawn as rounded
	 * rectangles value wide and value / 2 tall, centred on their point.
	 */
	public final void paint(Graphics g) {
		if(!this.pending && this.swingTimer == -1) {
			MenuItem item;
			if(this.state != 0 && !this.released && this.sparks[0].x > Viewport.offsetX && this.sparks[0].x < Viewport.offsetX + GameCanvas.screenWidth) {
				g.setColor(colors[Tiles.colorIndex]);

				for(int i = 0; i < 2; ++i) {
					g.drawRoundRect(this.sparks[i].x - this.sparks[i].value / 2, this.sparks[i].y - this.sparks[i].value / 4, this.sparks[i].value, this.sparks[i].value / 2, this.sparks[i].value, this.sparks[i].value);
				}
			}

			g.setColor(8685448);
			// Both ends outside the screen strip, with x equal to offsetX counting as outside,
			// skip the line and the hook image.
			if((this.prevPoints[0].x <= Viewport.offsetX || this.prevPoints[0].x >= Viewport.offsetX + GameCanvas.screenWidth) && (this.prevPoints[segmentCount - 1].x <= Viewport.offsetX || this.prevPoints[segmentCount - 1].x >= Viewport.offsetX + GameCanvas.screenWidth)) {
				return;
			}

			// A segment is drawn only if its lower point is less than 20 below the owner's feet,
			// and in state 1 the last segment is left out.
			for(int i = 0; i < segmentCount - 1 - this.state; ++i) {
				if(this.prevPoints[i + 1].y < this.owner.y + this.owner.height + 20) {
					g.drawLine(this.prevPoints[i].x, this.prevPoints[i].y, this.prevPoints[i + 1].x, this.prevPoints[i + 1].y);
				}
			}

			// While the rope is still casting, a 2 by 2 black square marks the free end.
			if(this.state == 0 && this.prevPoints[segmentCount - 1].y < this.owner.y + this.owner.height + 10) {
				g.setColor(0);
				g.fillRect(this.prevPoints[segmentCount - 1].x, this.prevPoints[segmentCount - 1].y, 2, 2);
			}

			g.drawImage(ResourceCache.getInstance().hookImage, this.prevPoints[segmentCount - 2].x, this.prevPoints[segmentCount - 2].y, 3);
			// After release with a positive pullCount, a two-frame animation plays at the hook,
			// and on frames whose count mod 10 is 6 to 9 the matching menu item is drawn 55 pixels
			// above the owner.
			if(this.released && this.pullCount > 0) {
				this.animFrame += 1;
				if(this.animFrame >= 6) {
					this.animFrame = 0;
				}

				ResourceCache.getInstance().spriteSheet.draw(0 + (this.animFrame / 3), this.prevPoints[segmentCount - 2].x + 2, this.prevPoints[segmentCount - 2].y + 4, 0, 24, g);
				if(GameCanvas.frameCount % 10 > 5 && (item = Catalogue.findMenuItem(this.pullCount)) != null) {
					item.paint(g, this.owner.x, this.owner.y - 55, 3);
				}
			}
		}
	}

	/**
	 * Zeroes the shared values; initStatics must run again before new Ropes are built or updated.
	 */
	public static void clears() {
		segmentCount = 0;
		defaultReach = 0;
		colors = null;
	}
}
