/*
 * Static screen effects: a flock of falling flowers and a set of coloured sparkles. The static
 * block runs initStatics to create the vectors. initFlowers seeds 100 flowers, updateParticles
 * moves everything once per call, and the paint methods draw what lies in view. clearStatics nulls
 * all state, so initStatics must run again before any other method is used.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

public final class ParticleEffects {

	public static ParticleEffects instance;
	private static SpriteSheet sprite;
	public static Vector flowers;
	private static Vector sparkles;
	private static int sparkleCount;
	private static int[] sparkleColors;

	public static ParticleEffects getInstance() {
		if (instance == null) {
			instance = new ParticleEffects();
		}

		return instance;
	}

	public static void initFlowers() {
		// Seeding is skipped while any flower remains, so repeated calls don't pile up extra
		// flocks.
		if (flowers.size() > 0) {
			return;
		}

		// The flower sprite sheet is read once and kept until clearStatics.
		if (sprite == null) {
			ResourceLoader.open("/effect.av");
			sprite = new SpriteSheet(ResourceLoader.getData("flowerDown"), 7, 4);
			ResourceLoader.release();
		}

		for (int i = 0; i < 100; i++) {
			// Start positions scatter around the current view, using twice the screen width and
			// twice the screen height as the random spread.
			int x = Viewport.offsetX - GameCanvas.centerX
					+ RecordStore.randomSigned(GameCanvas.screenWidth << 1);

			int y = Viewport.offsetY + GameCanvas.screenHeight
					- RecordStore.randomSigned(GameCanvas.screenHeight
							<< 1);

			Particle particle = new Particle(x, y, 1, 1 + RecordStore.randomInt(3));
			particle.drift = RecordStore.randomInt(2);
			// A zero roll becomes -1, so the drift is never left at 0.
			if (particle.drift == 0) {
				particle.drift = -1;
			}

			flowers.addElement(particle);
		}

	}

	public static void updateParticles() {
		int i;
		ButtonPos sparkle;
		if (sparkles.size() > 0) {
			for (i = 0; i < sparkles.size(); i++) {
				sparkle = (ButtonPos) sparkles.elementAt(i);
				sparkle.x += sparkleColors[i]
						* (RecordStore
								.cos(RecordStore
										.toRadians(sparkleColors[RecordStore.randomInt(20)]))
								>> 10);
				int yOffset = -RecordStore
						.sin(RecordStore
								.toRadians(sparkleColors[RecordStore.randomInt(20)]))
						>> 10;
				sparkle.y += yOffset * sparkleColors[i];
				if (sparkle.x < Viewport.offsetX - 20
						|| sparkle.x > Viewport.offsetX + GameCanvas.screenWidth + 20
						|| sparkle.y > Viewport.offsetY + GameCanvas.screenHeight + 10) {
					// A sparkle that leaves the view at either side or at the bottom respawns at a
					// random x above the top.
					sparkle.x = Viewport.offsetX
							+ RecordStore.randomInt(GameCanvas.screenWidth);
					sparkle.y = -RecordStore.randomInt(50);
					sparkleColors[i] = (byte) RecordStore.randomInt(2);
					if (sparkleColors[i] == 0) {
						sparkleColors[i] = -1;
					}

					sparkleColors[i] = 1;
				}

				if (sparkle.y < -50 && sparkleColors[i] == 1) {
					sparkleColors[i] = -1;
				}
			}
		}

		if (flowers.size() > 0) {
			for (i = 0; i < flowers.size(); i++) {
				Particle particle = (Particle) flowers.elementAt(i);
				// Flowers fall 2 pixels per call and reverse their sideways drift whenever
				// randomInt(5) returns 2.
				particle.y += 2;
				if (RecordStore.randomInt(5) == 2) {
					particle.drift = -particle.drift;
				}

				particle.x += particle.drift;
				// Each time a flower passes the bottom of the view its age grows. The sixth pass
				// removes it; earlier passes respawn it above the view top, in steps of 10 pixels.
				if (particle.y > Viewport.offsetY + GameCanvas.screenHeight) {
					particle.age++;
					if (particle.age > 5) {
						flowers.removeElement(particle);
						// Steps back so that the element shifted into slot i by the removal is not
						// skipped.
						i--;
					} else {
						particle.y = Viewport.offsetY - RecordStore.randomInt(20) * 10;
					}
				}
			}
		}

	}

	public static void paintFlowers(Graphics g) {
		int count;
		if ((count = flowers.size()) <= 0) {
			return;
		}

		for (int i = 0; i < count; i++) {
			Particle flower;
			if ((flower = (Particle) flowers.elementAt(i)).x > Viewport.offsetX
					&& flower.x < Viewport.offsetX + GameCanvas.screenWidth
					&& flower.y > Viewport.offsetY) {
				// Frame 0 is used for leftward drift (-1), and frame 1 otherwise.
				sprite.draw(flower.drift != -1 ? 1 : 0, flower.x, flower.y, 0, g);
			}
		}

	}

	public static void paintSparkles(Graphics g) {
		if (sparkleCount <= 0) {
			return;
		}

		for (int i = 0; i < sparkles.size(); i++) {
			ButtonPos sparkle = (ButtonPos) sparkles.elementAt(i);
			// value cycles from 0 to 20, one step per paint. value/7 picks colour 0 for 0 to 6,
			// colour 1 for 7 to 13, and colour 2 for 14 to 20.
			sparkle.value++;
			if (sparkle.value > 20) {
				sparkle.value = 0;
			}

			g.setColor(sparkleColors[sparkle.value / 7]);
			g.fillRect(sparkle.x, sparkle.y, 2, 1);
		}

	}

	public static void initStatics() {
		flowers = new Vector();
		sparkles = new Vector();
		sparkleCount = 10;
		sparkleColors = new int[] { 12647938, 10207020, 7636542 };
	}

	public static void clearStatics() {
		instance = null;
		sprite = null;
		flowers = null;
		sparkles = null;
		sparkleCount = 0;
		sparkleColors = null;
	}

	static {
		Static.regClass(55);
		initStatics();
	}
}
