package game;

/**
 * ResourceLoader under the name the text field uses.
 */
public final class Res extends ResourceLoader {
}
