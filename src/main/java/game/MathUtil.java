package game;

/**
 * Utils under the name the rope uses.
 */
public final class MathUtil extends Utils {
}
