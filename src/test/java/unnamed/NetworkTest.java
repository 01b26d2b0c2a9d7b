/*
 * Drives program U's log-in and connection handling through its start panel and ConnectCommand,
 * against a server shared by the class. Before each new connection, fresh() logs out and waits for
 * the old reader thread to end, and pointAt sends every server port to the wanted server. Outcomes
 * are read from U's message dialog by reflection, and that dialog counts as shown only while it is
 * the canvas overlay.
 */
package unnamed;

// Program U's network core against the stand-in server: log in (U sends the city name),
// a refused log-in, lost connection, no server, and the frame format with the -27 key both ways.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Emulator;
import harness.Server;
import main.GameCanvas;
import main.GameMidlet;

public class NetworkTest {
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = Server.start("ana:matkhau");
        Emulator.start("main.GameMidlet");
        Emulator.await("the start panel", () -> GameCanvas.currentScreen == Panel.instance);
    }

    private static void pointAt(int port) {
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) GameMidlet.serverPorts[i] = port;
    }

    private static void key(int code) throws Exception {
        GameCanvas.instance.keyPressed(code);
        GameCanvas.instance.keyReleased(code);
        // Two changes of frameCount, so that a whole frame ran after the press.
        int frame = GameCanvas.frameCount;
        Emulator.await("a frame", () -> GameCanvas.frameCount != frame);
        int next = GameCanvas.frameCount;
        Emulator.await("a frame", () -> GameCanvas.frameCount != next);
    }

    /** The text of the canvas's message dialog, null when none is shown. */
    private static String dialogText() {
        try {
            java.lang.reflect.Field f = MessageDialog.class.getDeclaredField("message");
            f.setAccessible(true);
            // Null whenever the message dialog is not the current overlay.
            return GameCanvas.overlay == GameCanvas.dialog ? (String) f.get(GameCanvas.dialog) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void awaitDialog(String text) throws Exception {
        // Requiring loading to be false keeps a pending connection's dialog from matching.
        Emulator.await("the dialog \"" + text + "\"", () -> text.equals(dialogText()) && !GameCanvas.dialog.loading);
    }

    /** Logged out (U's own DisconnectAction): connection closed, back on the start panel. */
    private static void fresh() throws InterruptedException {
        new DisconnectAction().run();
        Emulator.awaitNoThreadIn("unnamed.MessageReader"); // else the old reader may close the next connection
    }

    /** Fire on the start panel's city list: ConnectCommand sends the city's name. */
    private static void chooseCity() throws Exception {
        fresh();
        key(-5);
    }

    @Test
    public void choosingACityLogsInWithTheServersGreetingAndMoney() throws Exception {
        pointAt(server.port());
        // Zeroing the balance first shows that the 1000 below came from the log-in.
        GameMidlet.player.money = 0;
        chooseCity();
        // Tested for null first, because dialogText returns null while no dialog is shown.
        Emulator.await("the greeting", () -> dialogText() != null && dialogText().startsWith("Ch\u00e0o khach"));
        assertTrue(GameCanvas.currentScreen == GameCanvas.menuScreen);
        assertEquals(1000, GameMidlet.player.money);
    }

    @Test
    public void aRefusedLogInShowsTheServersTextOnTheStartPanel() throws Exception {
        fresh();
        pointAt(server.port());
        // Name and password go in one space-separated string, straight to ConnectCommand with no
        // key presses.
        new ConnectCommand("ana sai").run();
        awaitDialog("Sai m\u1eadt kh\u1ea9u.");
        assertTrue(GameCanvas.currentScreen == Panel.instance);
    }

    @Test
    public void framesLongerThan255BytesAndTheKeyWorkBothWays() throws Exception {
        fresh();
        pointAt(server.port());
        StringBuffer name = new StringBuffer();
        while (name.length() < 300) name.append("abcdefghij");
        new ConnectCommand(name + " x").run();
        // the server's refusal repeats the name: it decoded the request and the client its reply
        awaitDialog("T\u00e0i kho\u1ea3n " + name + " kh\u00f4ng t\u1ed3n t\u1ea1i.");
        assertTrue(ConnectionManager.getInstance().encrypted);
        assertEquals(8, ConnectionManager.getInstance().key.length);
    }

    @Test
    public void serverClosingTheSocketShowsLostConnection() throws Exception {
        // No accounts at all: this log-in still reaches the menu screen, since U logs in with the
        // city name.
        Server own = Server.start();
        pointAt(own.port());
        chooseCity();
        Emulator.await("the city", () -> GameCanvas.currentScreen == GameCanvas.menuScreen);
        // Stopping the server drops the client's connection from the far side.
        own.stop();
        awaitDialog("M\u1ea5t k\u1ebft n\u1ed1i.");
        assertFalse(ConnectionManager.getInstance().connected);
        key(-5);
        // Fire dismisses the message, and the panel must come back with no overlay.
        Emulator.await("the start panel", () -> GameCanvas.overlay == null && GameCanvas.currentScreen == Panel.instance);
    }

    @Test
    public void noServerGivesTheConnectionFailedMessage() throws Exception {
        // A port taken and freed at once has nothing listening, so the connect fails.
        ServerSocket free = new ServerSocket(0);
        free.close();
        pointAt(free.getLocalPort());
        chooseCity();
        awaitDialog("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra k\u1ebft n\u1ed1i, ch\u1ecdn th\u00e0nh ph\u1ed1 kh\u00e1c ho\u1eb7c c\u1eadp nh\u1eadt l\u1ea1i danh s\u00e1ch Th\u00e0nh Ph\u1ed1.");
        // connecting being false shows the failed attempt is fully over.
        assertFalse(ConnectionManager.getInstance().connecting);
    }
}
