/*
 * Drives program G's log-in and connection handling through its real screens and key input,
 * against a server started once for the class with a single account. Each test first points every
 * configured server port at the server it wants. It then types through key(), which returns only
 * after the canvas loop has run a whole frame, and reads the outcome from the message dialog by
 * reflection. All tests share one emulated MIDlet and the GameClient singleton, so a test that
 * needs its own connection closes the current one first.
 */
package game;

// Issue 5: program G's network core against the stand-in server: log in right and wrong, lost
// connection, no server, and the frame format with the -27 key both ways.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;
import harness.Server;

public class NetworkTest {
    /**
     * Shared by the tests that log in with the account given at start; a test that needs another
     * account starts its own server.
     */
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = Server.start("ana:matkhau");
        Emulator.start("app.main.GameMidlet");
        Emulator.await("the start screen", () -> StartScreen.instance != null && GameCanvas.currentScreen == StartScreen.instance);
    }

    private static void pointAt(int port) {
        // Overwriting every entry means that whichever server the client picks, it connects to the
        // given port.
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) GameMidlet.serverPorts[i] = port;
    }

    private static void key(int code) throws Exception {
        GameCanvas.instance.keyPressed(code);
        GameCanvas.instance.keyReleased(code);
        // The first change of frameCount may come from a frame that was already running when the
        // key arrived; waiting for a second change makes sure a whole frame ran after the press.
        int frame = GameCanvas.frameCount;
        Emulator.await("a frame", () -> GameCanvas.frameCount != frame);
        int next = GameCanvas.frameCount;
        Emulator.await("a frame", () -> GameCanvas.frameCount != next);
    }

    /** On a fresh start screen: down to the name, type it, down to the password, type it, fire. */
    private static void logIn(String name, String password) throws Exception {
        // Dropping the dialog and the old StartScreen instance lets each log-in start from the
        // fresh start screen the javadoc asks for, whatever the previous test left.
        GameCanvas.clearDialog();
        StartScreen.instance = null;
        StartScreen.getInstance().show();
        // -2 and -5 are the down and fire presses of the javadoc; characters are passed as their
        // own codes.
        key(-2);
        for (char c : name.toCharArray()) key(c);
        key(-2);
        for (char c : password.toCharArray()) key(c);
        key(-5);
    }

    /** The text of the canvas's message dialog, null when none is shown. */
    private static String dialogText() {
        try {
            java.lang.reflect.Field f = MessageDialog.class.getDeclaredField("message");
            f.setAccessible(true);
            // Any other dialog, or none, reads as null, so text left in a hidden message dialog
            // never matches.
            return GameCanvas.dialog == GameCanvas.messageDialog ? (String) f.get(GameCanvas.messageDialog) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void awaitDialog(String text) throws Exception {
        // Requiring waiting to be false tells a final message apart from the progress text that
        // the same dialog shows while a connection is pending.
        Emulator.await("the dialog \"" + text + "\"", () -> text.equals(dialogText()) && !GameCanvas.messageDialog.waiting);
    }

    @Test
    public void logInRightOpensTheCityMapAndClosesTheWaitDialog() throws Exception {
        pointAt(server.port());
        logIn("ana", "matkhau");
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.getInstance());
        assertEquals(null, GameCanvas.dialog);
        assertEquals(1000, GameMidlet.player.money[0]);
    }

    @Test
    public void wrongPasswordOrEmptyNameShowsTheRefusalOnTheStartScreen() throws Exception {
        pointAt(server.port());
        logIn("ana", "sai");
        awaitDialog("Sai m\u1eadt kh\u1ea9u.");
        assertTrue(GameCanvas.currentScreen == StartScreen.instance);
        logIn("", "matkhau");
        awaitDialog("B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean \u0111\u0103ng nh\u1eadp.");
        assertTrue(GameCanvas.currentScreen == StartScreen.instance);
    }

    @Test
    public void framesLongerThan255BytesAndTheKeyWorkBothWays() throws Exception {
        pointAt(server.port());
        StringBuffer name = new StringBuffer();
        while (name.length() < 300) name.append("abcdefghij");
        new ConnectAndSendAction(name + " x").perform();
        // the server's refusal repeats the name: it decoded the request and the client its reply
        awaitDialog("T\u00e0i kho\u1ea3n " + name + " kh\u00f4ng t\u1ed3n t\u1ea1i.");
        assertTrue(GameClient.getInstance().encrypted);
        assertEquals(8, GameClient.getInstance().key.length);
    }

    @Test
    public void serverClosingTheSocketShowsLostConnectionThenTheStartScreen() throws Exception {
        // Drops the connection left by earlier tests, so the log-in below opens a new one to this
        // test's own server.
        GameClient.getInstance().close();
        Server own = Server.start("bo:mk");
        pointAt(own.port());
        logIn("bo", "mk");
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.getInstance());
        own.stop();
        awaitDialog("M\u1ea5t k\u1ebft n\u1ed1i.");
        assertFalse(GameClient.getInstance().connected);
        key(-5);
        Emulator.await("the start screen", () -> StartScreen.instance != null && GameCanvas.currentScreen == StartScreen.instance);
        assertEquals(null, GameCanvas.dialog);
    }

    @Test
    public void noServerGivesTheTimeoutMessage() throws Exception {
        GameClient.getInstance().close();
        // Binding port 0 yields a port that was free, and closing it at once leaves nothing
        // listening there, so the connect cannot succeed.
        ServerSocket free = new ServerSocket(0);
        free.close();
        pointAt(free.getLocalPort());
        logIn("ana", "matkhau");
        assertTrue(GameCanvas.messageDialog.waiting && "\u0110ang k\u1ebft n\u1ed1i...".equals(dialogText()));
        // ConnectionTimeoutTask sleeps 20 s and goes on when interrupted: wake it now
        Emulator.await("the timeout task", () -> {
            // Each poll scans every thread's stack and interrupts any thread running in
            // ConnectionTimeoutTask. The assignment inside the if sets found and lets the
            // interrupt run in the same condition. Polling repeats until the task's thread has
            // started and been interrupted.
            boolean found = false;
            for (Thread t : Thread.getAllStackTraces().keySet())
                for (StackTraceElement e : t.getStackTrace())
                    if (e.getClassName().equals(ConnectionTimeoutTask.class.getName()) && (found = true)) t.interrupt();
            return found;
        });
        awaitDialog("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra k\u1ebft n\u1ed1i, ch\u1ecdn th\u00e0nh ph\u1ed1 kh\u00e1c ho\u1eb7c c\u1eadp nh\u1eadt l\u1ea1i danh s\u00e1ch Th\u00e0nh Ph\u1ed1.");
        assertFalse(GameClient.getInstance().closing);
    }
}
