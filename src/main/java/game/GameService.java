package game;

/**
 * SmsSender under the name the canvas uses to start a session.
 */
public final class GameService extends SmsSender {
}
