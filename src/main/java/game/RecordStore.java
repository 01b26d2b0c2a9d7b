package game;

/**
 * Utils under the name the walking units and effects use.
 */
public final class RecordStore extends Utils {
}
