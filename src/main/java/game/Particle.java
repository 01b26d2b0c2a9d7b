/*
 * Holds the position, look and motion of one falling particle as public fields that the effect
 * code reads and changes directly.
 */
package game;

/**
 * One falling flower of ParticleEffects. drift is -1 or 1 and moves it sideways, age counts how
 * often it has fallen past the bottom of the view.
 */
public final class Particle {

	public int x;
	public int y;
	public int type;
	public int size;
	public int drift;
	public int age;

	public Particle(int x, int y, int type, int size) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.size = size;
		// Every particle starts drifting in the +1 direction with no falls counted.
		drift = 1;
		age = 0;
	}
}
