package game;

/**
 * Storage under the name the word lists use.
 */
public final class RecordStorage extends Storage {
}
