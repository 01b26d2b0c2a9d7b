/*
 * Empty object held by GameMidlet.loader.
 */
package unnamed;

/**
 * Held by GameMidlet.loader; no code reads a member of it.
 */
public final class Loader {
	public Loader() {
	}
}
