// Program U: start panel, password and support, clear cache, terms and exit, friends
// and players, top list and server requests, chat, log out; against the stand-in server.
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.*;
import java.net.Socket;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Emulator;
import harness.Server;
import main.GameCanvas;
import main.GameMidlet;

/**
 * Ascending names put theStartMenuClears... last, because 't' sorts after startPanel...,
 * strongestList and supportNumber.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the test that ends the program runs last
public class PanelJobsTest {
    static Server server;
    /**
     * A StringBuffer, because the MIDlet's threads print while the test thread reads it.
     */
    static final StringBuffer out = new StringBuffer();
    static Panel panel;

    @BeforeClass
    public static void start() throws Exception {
        final PrintStream real = System.out;
        // Each byte is appended as one char and also passed to the real stdout; bytes above 127
        // become single odd chars, so only ASCII text can be matched reliably.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.append((char) b);
                real.write(b);
            }
        }, true));
        server = Server.start("bob:pw");
        Emulator.start("main.GameMidlet");
        // Pointed after the start and before any city is chosen.
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) GameMidlet.serverPorts[i] = server.port();
        Emulator.await("the start panel", () -> GameCanvas.currentScreen == Panel.instance);
        panel = Panel.instance;
    }

    static void await(String what, BooleanSupplier c) throws InterruptedException {
        Emulator.await(what, c);
    }

    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            GameCanvas.instance.keyPressed(key);
            GameCanvas.instance.keyReleased(key);
            // A fixed sleep rather than a frame wait; checks that depend on timing use await.
            Thread.sleep(80); // a few frames of the canvas loop
        }
    }

    static Object get(Object o, String name) {
        try {
            // Only fields declared by the object's own runtime class are found, not inherited
            // ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void awaitShown(String text) throws InterruptedException {
        await(text, () -> GameCanvas.overlay == GameCanvas.dialog && ((String) get(GameCanvas.dialog, "message")).contains(text));
    }

    static Displayable current() {
        return javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).getCurrent();
    }

    /** The user presses the command labelled label of the phone's screen. */
    static void command(String label) throws Exception {
        Displayable d = current();
        // getCommands and getCommandListener are reached by reflection on Displayable; every
        // command with the label is fired, on the test thread.
        Method all = Displayable.class.getDeclaredMethod("getCommands"), l = Displayable.class.getDeclaredMethod("getCommandListener");
        all.setAccessible(true);
        l.setAccessible(true);
        for (Object c : (Vector) all.invoke(d))
            if (((Command) c).getLabel().equals(label)) ((CommandListener) l.invoke(d)).commandAction((Command) c, d);
    }

    static void tap(int x, int y, BooleanSupplier done) throws InterruptedException {
        GameCanvas.pointerX = x;
        GameCanvas.pointerY = y;
        // The assignment inside the condition raises a new tap on every 20 ms poll until done
        // holds, so a tap the loop missed is repeated.
        await("the tap", () -> (GameCanvas.pointerTapped = true) && done.getAsBoolean());
    }

    static void enterCity() throws InterruptedException {
        GameCanvas.closeDialog();
        GameCanvas.splash.showing = false;
        // Already connected: the session from an earlier test is reused.
        if (ConnectionManager.getInstance().connected) return;
        Emulator.awaitNoThreadIn("unnamed.MessageReader"); // else the old reader may close the next connection
        // Fire on the start panel chooses the city, the greeting follows, and a second fire
        // dismisses it.
        press(-5);
        awaitShown("Ch\u00e0o khach");
        press(-5);
    }

    @Test
    public void startPanelKeysPointerAndItsActions() throws Exception {
        GameCanvas.closeDialog();
        // Logging out brings the panel back to its city list.
        if (ConnectionManager.getInstance().connected) new DisconnectAction().run(); // Reset/ShowPanelAction
        await("the city list", () -> panel.scrollY == 0 && panel.cursor == panel.startCursor);
        int c = panel.cursor;
        press(-2);
        // Down moves the cursor with wrap-around over six entries, for example from 5 to 0.
        assertEquals((c + 1) % 6, panel.cursor);
        press(-1, -6);
        // Up, then the left soft key, opens the bottom panel at entry 0 with the checked label on
        // its right command.
        assertTrue(panel.cursor == 0 && panel.bottomPanel.visible && panel.rightCmd.label.equals("\u0110\u00f3ng"));
        press(-7); // RestorePanelAction
        assertTrue(!panel.bottomPanel.visible && panel.cursor == c);
        // Opens the panel, goes down three entries and fires; the reloaded list starts scrolled
        // away and then slides back.
        press(-6, -2, -2, -2, -5); // ReloadAction: the list slides in again
        assertTrue(!panel.bottomPanel.visible && panel.scrollY > 0);
        await("slid in", () -> panel.scrollY == 0);
        press(-6, -5); // ForgotPasswordCommand; HidePanelAction hides the panel under its message
        awaitShown("s\u1ed1 \u0111i\u1ec7n tho\u1ea1i \u0111\u0103ng k\u00fd");
        assertEquals(false, get(panel, "visible"));
        // Fire dismisses the message and shows the panel again.
        press(-5);
        assertEquals(true, get(panel, "visible"));
        // The pointer on the second city chooses it and connects to its address (Server-Host).
        int top = ((GameCanvas.height - panel.topPanel.height) >> 1) + 5;
        tap(GameCanvas.centerX, top + Fonts.textFont.lineHeight() + 6, () -> ConnectionManager.getInstance().connected);
        awaitShown("Ch\u00e0o khach");
        assertEquals(1, panel.serverIndex);
        assertEquals("127.0.0.1", GameMidlet.serverHosts[1]);
    }

    @Test
    public void supportNumber() throws Exception {
        enterCity();
        // Emptied, so the number asserted below must come from the server.
        panel.phoneNumber = "";
        new CallSupportCommand(panel).run();
        awaitShown("19000000");
        assertEquals("19000000", panel.phoneNumber);
    }

    @Test
    public void theStartMenuClearsTheCacheAndItsTermsAndExitEndTheProgram() throws Exception {
        // Logging out first makes enterCity connect again, so the cache check follows a fresh
        // entry.
        new DisconnectAction().run();
        enterCity();
        assertNotNull(ImageCache.get(0).image);
        new ConfirmClearCacheCommand().run();
        press(-5); // "Có"
        awaitShown("\u0110\u00e3 x\u00f3a b\u1ed9 nh\u1edb t\u1ea1m");
        // Both the cached image and the stored avatar data must be gone.
        assertTrue(ImageCache.get(0).image == null && MathUtil.loadData("avatarImgData") == null);
        Vector menu = (Vector) get(panel, "menu"); // "Điều khoản", "Thoát": each opens its page, then the MIDlet ends
        ((Button) menu.elementAt(4)).action.run();
        ((Button) menu.elementAt(5)).action.run();
        // Splitting on "\nnotifyDestroyed" gives three pieces when that line appears twice, once
        // for each ending action.
        await("both pages and two ends", () -> out.indexOf("URL: http://gamestudio.example/dieukhoan.htm") >= 0
                && out.indexOf("URL: " + GameCanvas.getInfoUrl()) >= 0 && out.toString().split("\nnotifyDestroyed").length == 3);
    }

    @Test
    public void friendsAndPlayers() throws Exception {
        // Created before enterCity, so his log-in is done before the client arrives.
        Bob bob = new Bob();
        enterCity();
        new GameMenuAction(GameMenuAction.MENU).run(); // the place's "Menu", "Khác"
        press(-2, -2, -5); // "Kết bạn": the phone's form
        await("the form", () -> current() instanceof Form);
        ((TextField) ((Form) current()).get(0)).setString("0912345678");
        command("OK");
        awaitShown("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi t\u1edbi 0912345678");
        await("the canvas back", () -> current() == GameCanvas.instance); // the phone shows it on its own thread
        new RequestListAction().run();
        awaitShown("B\u1ea1n b\u00e8: 0912345678");
        new GameMenuAction(GameMenuAction.PLAYERS).run();
        awaitShown(". bob");
        // Takes the digits before ". bob" in the player list; for example "2. bob" gives "2".
        String id = ((String) get(GameCanvas.dialog, "message")).replaceAll(".*?(\\d+)\\. bob.*", "$1");
        new GameMenuAction(GameMenuAction.PLAYER_INFO).run();
        // Only the first digit is typed, so the player number must be a single digit.
        press(id.charAt(0), -5);
        awaitShown("bob: 1000 xu");
        new GameMenuAction(GameMenuAction.INVITE).run();
        press(id.charAt(0), -5);
        awaitShown("m\u1eddi ng\u01b0\u1eddi ch\u01a1i n\u00e0y");
        press(-5); // "Mời": ShowPlayerAction
        awaitShown("\u0110\u00e3 m\u1eddi bob");
        // Bob must receive the invitation text in a command 1 frame.
        assertTrue(bob.await(1, "m\u1eddi b\u1ea1n v\u00e0o b\u00e0n"));
        new GameMenuAction(GameMenuAction.RICHEST).run();
        awaitShown("Top \u0111\u1ea1i gia: 1.");
        // A balance of -1 cannot come from the server, so the wait below ends once an update has
        // set it.
        GameMidlet.player.money = -1;
        new GameMenuAction(GameMenuAction.UPDATE).run();
        await("the balance", () -> GameMidlet.player.money >= 0);
    }

    @Test
    public void strongestList() throws Exception {
        enterCity();
        new GameMenuAction(GameMenuAction.STRONGEST).run(); // request 30, page 0
        awaitShown("Top cao th\u1ee7: 1. ");
        assertTrue(((String) get(GameCanvas.dialog, "message")).contains(" c\u1ea5p 1"));
    }

    @Test
    public void chatLinesBothWays() throws Exception {
        Bob bob = new Bob();
        enterCity();
        ChatLine chat = ChatLine.getInstance();
        new GameMenuAction(GameMenuAction.CHAT).run();
        press('4', '4', 'i'); // multi-tap: g, then h
        assertEquals("hi", chat.box.getText());
        press(-6); // "Gửi"
        // Bob must see the sent line in a command 15 frame.
        assertTrue(bob.await(15, ": hi"));
        assertTrue(!chat.visible && chat.box.getText().equals(""));
        new GameMenuAction(GameMenuAction.CHAT).run();
        press('a', -6); // within 2 s of the last line: not sent
        assertEquals("a", chat.box.getText());
        press(-7); // "Xóa" empties the line and closes it
        assertFalse(chat.visible);
        new GameMenuAction(GameMenuAction.CHAT).run();
        // A tap on the box opens the phone's TextBox, and "OK" copies its text back into the box.
        tap(chat.box.x + 2, chat.box.y + 2, () -> current() instanceof TextBox);
        ((TextBox) current()).setString("xin chao");
        command("OK");
        assertEquals("xin chao", chat.box.getText());
        chat.visible = false;
        // Thirty lines, enough for the tab to need the scroll bar checked below.
        for (int i = 0; i < 30; i++) bob.chat("dong " + i);
        ChatTabs tabs = ChatTabs.getInstance();
        // Lines arrive on another thread; the last one shows that all thirty were read.
        await("the lines", () -> tabs.tabs.size() > 0 && ((Vector) get(tabs.getTab(0), "lines")).contains("bob: dong 29"));
        new GameMenuAction(GameMenuAction.CHAT_WINDOW).run();
        assertSame(tabs, GameCanvas.overlay);
        assertTrue((Integer) get(ScrollBar.getInstance(), "contentSize") > (Integer) get(ScrollBar.getInstance(), "viewSize"));
        ChatScroller tab = tabs.getTab(0);
        int newest = (Integer) get(tab, "scrollY");
        press(-2); // down at the newest line: it stays
        assertEquals(newest, get(tab, "scrollY"));
        // At most 400 up presses of 80 ms each, stopping as soon as scrollY reaches 0.
        for (int i = 0; i < 400 && (Integer) get(tab, "scrollY") != 0; i++) press(-1); // up to the first line
        assertEquals(0, get(tab, "scrollY"));
        press(-7);
        // The right soft key closes the chat window and leaves no overlay.
        assertNull(GameCanvas.overlay);
    }

    @Test
    public void logOut() throws Exception {
        enterCity();
        new ReturnToMenuAction().run();
        // The first message is checked at once; the one after it is awaited.
        assertEquals("Mod By Modmaker", get(GameCanvas.dialog, "message"));
        awaitShown("B\u1ea1n \u0111\u00e3 v\u1ec1 th\u00e0nh ph\u1ed1");
        new DisconnectAction().run();
        // After logging out, slotCount is back at 8 and the panel is current again.
        assertTrue(!ConnectionManager.getInstance().connected && GameMidlet.slotCount == 8 && GameCanvas.currentScreen == panel);
    }

    /** A second player on the stand-in server, in the same place, speaking the wire directly. */
    static final class Bob {
        final Socket s = new Socket("127.0.0.1", server.port());
        final DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] key;
        int rp, wp;

        Bob() throws Exception {
            // The first byte and the short of the handshake are skipped; the next byte gives the
            // key's length.
            in.readByte();
            in.readShort();
            key = new byte[in.readByte()];
            // Key bytes come chained: each received byte is XORed with the key byte before it, so
            // received 5 and 3 give the key 5 and 3 ^ 5 = 6.
            for (int i = 0; i < key.length; i++) key[i] = (byte) (in.readByte() ^ (i > 0 ? key[i - 1] : 0));
            // Bob logs in with command 1, then must see a command 4 frame naming him.
            send(1, "\4\0\6bob pw".getBytes());
            assertTrue(await(4, "bob"));
        }

        void send(int cmd, byte[] p) throws Exception {
            byte[] f = new byte[3 + p.length];
            f[0] = (byte) cmd;
            // Only the low length byte is set and f[1] stays 0, so a payload holds at most 255
            // bytes.
            f[2] = (byte) p.length;
            System.arraycopy(p, 0, f, 3, p.length);
            // Header and payload are XORed with the key at the running write position wp, so the
            // stream carries on across frames; with an 8-byte key the tenth byte sent uses key[9 %
            // 8] = key[1].
            for (int i = 0; i < f.length; i++) f[i] ^= key[wp++ % key.length];
            s.getOutputStream().write(f);
        }

        void chat(String text) throws Exception {
            // The payload is a zero byte, the text length as one char, then the text; getBytes
            // uses the platform charset, so ASCII text keeps one byte per char.
            send(15, ("\0" + (char) text.length() + text).getBytes());
        }

        /** Reads frames until one of command cmd holds text. */
        boolean await(int cmd, String text) throws Exception {
            // A 10 s read timeout makes a missing frame throw instead of blocking; the method
            // never returns false.
            s.setSoTimeout(10000);
            while (true) {
                byte[] h = new byte[3];
                in.readFully(h);
                for (int i = 0; i < 3; i++) h[i] ^= key[rp++ % key.length];
                // The length comes from two header bytes, high then low: 1 and 44 give 256 + 44 =
                // 300.
                byte[] p = new byte[(h[1] & 255) << 8 | h[2] & 255];
                in.readFully(p);
                // Frames that don't match are still decoded in full, which keeps rp aligned with
                // every byte received.
                for (int i = 0; i < p.length; i++) p[i] ^= key[rp++ % key.length];
                if (h[0] == cmd && new String(p, "UTF-8").contains(text)) return true;
            }
        }
    }
}
