/*
 * A walking unit that spawns at a random spot in steps of 4 pixels from spawnOffset, counted in
 * countB when its byte argument is 51 and in countA otherwise. Until it is ready it picks random
 * targets near the spawn area. Once selected and its kind's flag in enabledFlags is set, it heads
 * to pointA for kind 52 or to pointB otherwise. clears nulls spawnOffset, so initStatics must run
 * again before new sprites are built.
 */
package game;

public final class WanderingSprite extends WalkingUnit {

	public static int spawnCount = 0;
	private static ButtonPos spawnOffset = new ButtonPos(24, 144);
	public static ButtonPos pointA;
	public static ButtonPos pointB;
	public static ButtonPos pointC;
	public static byte countA = 0;
	public static byte countB = 0;

	static {
		Static.regClass(51);
		initStatics();
	}

	public WanderingSprite() {
	}

	public WanderingSprite(int arg, byte x) {
		super(spawnOffset.x + (RecordStore.random(42) << 2),
				spawnOffset.y + (RecordStore.random(6) << 2), arg, x);
		if (x == 51) {
			countB++;
			return;
		}
		countA++;
	}

	/**
	 * A unit that is not ready wanders inside a larger box than its spawn box; a ready unit of
	 * kind 52 goes to pointA, and any other kind goes to pointB.
	 */
	public final void chooseTarget() {
		target = new ButtonPos();
		if (!ready) {
			target = new ButtonPos(spawnOffset.x + (RecordStore.random(60) << 2),
					spawnOffset.y + (RecordStore.random(12) << 2));
			return;
		} else if (kind == 52) {
			target = pointA;
			return;
		}
		target = pointB;
	}

	public final void onFrame() {
		if (selected && !ready) {
			// Kind 52 needs flag 2 and kind 51 needs flag 1 before a selected unit becomes ready.
			if (kind == 52 && WalkingUnit.enabledFlags[2]
					|| kind == 51 && WalkingUnit.enabledFlags[1]) {
				ready = true;
				return;
			}
		}
	}

	public final void stopMoving() {
		super.stopMoving();
		if (ready) {
			// A ready unit counts as arrived within 20 pixels across and 15 pixels down of its
			// point. It then becomes idle again and reports kind - 50 (1 or 2) with its id.
			if (kind == 52 && RecordStore.abs(pointA.x - x) < 20
					&& RecordStore.abs(pointA.y - y) < 15 || kind == 51
					&& RecordStore.abs(pointB.x - x) < 20
					&& RecordStore.abs(pointB.y - y) < 15) {
				ready = false;
				selected = false;
				EventManager.update();
				EventManager.onUnitArrived(kind - 50, unitId);
			}
		}
		// The pause before the next move is 150 ticks for kind 51 and 200 for kind 52.
		waitTicks = 100 + 50 * (kind - 50);
	}

	public static void initStatics() {
		spawnCount = 0;
		spawnOffset = new ButtonPos(24, 144);
		countA = 0;
		countB = 0;
	}

	public static void clears() {
		spawnCount = 0;
		spawnOffset = null;
		pointA = null;
		pointB = null;
		pointC = null;
		countA = 0;
		countB = 0;
	}
}
