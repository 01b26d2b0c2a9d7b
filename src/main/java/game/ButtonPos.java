/*
 * Mutable point with one extra int. Any field a constructor does not set stays at 0.
 */
package game;

/**
 * A position x, y with one more value that each user reads its own way (direction, kind or tick).
 */
public class ButtonPos {
	public int x;
	public int y;
	public int value;

	public ButtonPos() {
	}

	public ButtonPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public ButtonPos(int x, int y, int value) {
		this.x = x;
		this.y = y;
		this.value = value;
	}
}
