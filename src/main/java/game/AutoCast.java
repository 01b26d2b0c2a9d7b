package game;

/**
 * Whether fishing casts by itself; the settings actions switch it.
 */
public final class AutoCast {
	public static boolean enabled;
}
