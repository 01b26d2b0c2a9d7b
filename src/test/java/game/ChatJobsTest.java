// Issue 8 (program G): chat, auto-chat, word list, players, top lists, flower gifts. The other
// player is a socket client speaking the wire format (one MIDlet per JVM).
package game;

import static org.junit.Assert.*;

import java.io.*;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;
import harness.Server;

/**
 * One logged-in MIDlet and one raw socket client share the Server for all tests. State such as the
 * entered area, the tab view and bo's queue carries from test to test, which is why most tests
 * call settle first and some clear bo.lines.
 */
public class ChatJobsTest {

    static Server server;
    /**
     * The second player, logged in through Other once the MIDlet is on the city map.
     */
    static Other bo;

    /** Frames [cmd][u16 length][payload], XORed with the key of cmd -27. */
    static final class Other extends Thread {
        final DataInputStream in;
        final OutputStream out;
        byte[] key;
        int readPos, writePos;
        /**
         * Decoded messages of interest, as text, taken by next with a timeout.
         */
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();

        Other(int port, String login) throws Exception {
            Socket s = new Socket("127.0.0.1", port);
            in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
            // Handshake: after 3 skipped bytes come a length byte and that many key bytes. Each
            // key byte arrives XORed with the previous decoded byte, so byte i is the received
            // value ^ key[i - 1].
            in.skipBytes(3);
            key = new byte[in.readByte()];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) (in.readByte() ^ (i > 0 ? key[i - 1] : 0));
            }
            start();
            // Login is command 1 with a byte 4 and the "name password" string.
            send(1, (byte) 4, login);
        }

        /**
         * Reading and writing keep separate positions that only move forward, so every byte in
         * each direction must pass through x in wire order, or the two ends fall out of step.
         */
        byte x(int v, boolean reading) {
            return (byte) (v ^ key[(reading ? readPos++ : writePos++) % key.length]);
        }

        /**
         * synchronized so a frame's header and payload take consecutive key positions, even when
         * several threads send.
         */
        synchronized void send(int cmd, Object... fields) throws Exception {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            for (Object f : fields) {
                // Strings go as writeUTF and Byte fields as one byte; every other field is written
                // as an int, so anything that is not an Integer fails the cast.
                if (f instanceof String) d.writeUTF((String) f);
                else if (f instanceof Byte) d.writeByte((Byte) f);
                else d.writeInt((Integer) f);
            }
            byte[] p = b.toByteArray();
            // The length goes as two bytes, high byte first, so a payload must stay under 65536
            // bytes.
            out.write(new byte[] { x(cmd, false), x(p.length >> 8, false), x(p.length, false) });
            for (int i = 0; i < p.length; i++) out.write(x(p[i], false));
        }

        /** Keeps infos (1) and chat lines (15) as "cmd text", flower gifts as "16". */
        public void run() {
            // The loop ends quietly when the socket closes or a read fails.
            try {
                while (true) {
                    int cmd = x(in.readByte(), true);
                    // Header bytes are decoded in arrival order (cmd, then length high, then low);
                    // & 255 drops the sign of each length byte.
                    byte[] p = new byte[(x(in.readByte(), true) & 255) << 8 | x(in.readByte(), true) & 255];
                    in.readFully(p);
                    for (int i = 0; i < p.length; i++) p[i] = x(p[i], true);
                    // The payload starts with a writeUTF string; anything after it is ignored.
                    if (cmd == 1 || cmd == 15) lines.add(cmd + " " + new DataInputStream(new ByteArrayInputStream(p)).readUTF());
                    if (cmd == 16) lines.add("16");
                }
            } catch (Exception e) {
            }
        }

        String next() throws Exception {
            // Returns null after 10 seconds, so an assertion on a message that never came fails
            // instead of hanging.
            return lines.poll(10, TimeUnit.SECONDS);
        }
    }

    static void key(int code) throws Exception {
        GameCanvas.instance.keyPressed(code);
        GameCanvas.instance.keyReleased(code);
        // Gives the game loop time to act on the key.
        Thread.sleep(60);
    }

    static void type(String s) throws Exception {
        for (char c : s.toCharArray()) key(c);
    }

    static void ask(String text) throws Exception {
        // Fills the text input of the gameState prompt and submits it with -5.
        GameCanvas.gameState.input.setText(text);
        key(-5);
    }

    static void settle() throws Exception {
        // Lets replies still in flight arrive before the dialog and the overlay are cleared, so
        // the next step starts from the current screen.
        Thread.sleep(300);
        GameCanvas.clearDialog();
        GameCanvas.overlay.visible = false;
    }

    static Object field(Class<?> type, String name, Object owner) {
        // Reads a private field by reflection; a null owner reads a static field, and any failure
        // yields null.
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            return null;
        }
    }

    static String dialog() {
        // Empty while another dialog or none is shown, so awaitDialog keeps waiting.
        return GameCanvas.dialog == GameCanvas.messageDialog ? (String) field(MessageDialog.class, "message", GameCanvas.messageDialog) : "";
    }

    static void awaitDialog(String text) throws Exception {
        Emulator.await(text, () -> dialog().startsWith(text));
    }

    /** Picks the entry with the label in the overlay menu, by keys. */
    static void menuEntry(String label) throws Exception {
        Emulator.await("the menu", () -> GameCanvas.overlay.visible);
        Vector items = (Vector) field(Overlay.class, "items", GameCanvas.overlay);
        // Presses -2 once per entry until the selected label matches; the first entry needs no
        // key.
        for (int i = 0; !((Button) items.elementAt(i)).label.equals(label); i++) {
            key(-2);
            Thread.sleep(100);
        }
        key(-5);
        // Done when the overlay closes or shows a new items Vector, meaning the entry opened a
        // submenu.
        Emulator.await("the entry", () -> !GameCanvas.overlay.visible || field(Overlay.class, "items", GameCanvas.overlay) != items);
    }

    @BeforeClass
    public static void start() throws Exception {
        server = Server.start("member04:pw", "bo:pw");
        Emulator.start("app.main.GameMidlet");
        // Every city points at the one Server, so the default city logs in.
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) GameMidlet.serverPorts[i] = server.port();
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == StartScreen.instance);
        key(-2);
        type("member04"); // one of the four accounts the chat helpers are for
        key(-2);
        type("pw");
        key(-5);
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
        // The second player connects only after the MIDlet is on the map.
        bo = new Other(server.port(), "bo pw");
        Thread.sleep(500);
        // The half-second wait lets the replies to bo's login arrive so they can be dropped before
        // any test.
        bo.lines.clear();
    }

    @Test
    public void job1ChatInAnAreaGoesToTheOtherPlayerAndBack() throws Exception {
        CityMapScreen.instance.state = 2; // both enter the area of pin 2 (place 9)
        CityMapScreen.instance.midCmd.action.perform();
        // 17 is the width of the entered area, which shows that the area has loaded.
        Emulator.await("the area", () -> World.worldWidth == 17);
        // Command 16 with the place as a byte and -1 as an int puts the other player in that place
        // as well.
        bo.send(16, (byte) 9, -1);
        settle();
        GameScreen shown = GameCanvas.currentScreen;
        MainApp.getInstance().accountItem.action.perform(); // "Tiện ích"
        menuEntry("Mở chat"); // the account check reads "avac", kept at log in
        PlayerChatBox chat = PlayerChatBox.getInstance();
        Emulator.await("the chat box", () -> chat.active);
        // The box opens holding the stored quick chat text, which is cleared before typing.
        assertEquals(MainApp.quickChat, chat.input.getText());
        chat.input.setText("");
        type("hello bo");
        // Zeroing the last send time lets this send pass the two-second wait.
        chat.lastSendTime = 0;
        key(-6); // "Gửi"
        // The other player receives command 15 with the sender's name before the text, and the box
        // closes after sending.
        assertEquals("15 member04: hello bo", bo.next());
        assertFalse(chat.active);

        TabView view = TabView.getCurrent();
        bo.send(15, "chao hd");
        // An incoming chat line switches the MIDlet to the tab view, where tab 0 holds the line
        // prefixed by its sender.
        Emulator.await("the chat tab view", () -> GameCanvas.currentScreen == view);
        assertEquals("Chat", view.getTab(0).title);
        assertEquals("bo: chao hd", ((Vector) field(TextPanel.class, "lines", view.getTab(0))).lastElement());
        view.leftCmd.action.perform(); // "Menu": tab 0 offers only "Thoát"
        menuEntry("Thoát");
        Emulator.await("the screen shown before", () -> GameCanvas.currentScreen == shown);

        MainApp.openChat(); // an empty text closes the box: "Xóa" deletes the last character
        chat.input.setText("a");
        // -7 on "a" leaves an empty text, which closes the box.
        key(-7);
        Emulator.await("the box closes", () -> !chat.active);
    }

    @Test
    public void chatSendWaitsTwoSecondsAfterTheLastOne() throws Exception {
        PlayerChatBox chat = PlayerChatBox.getInstance();
        chat.input.setText("first");
        // A send right after the last one is held back: the text stays and the box stays open.
        chat.lastSendTime = System.currentTimeMillis();
        chat.active = true;
        chat.leftCommand.action.perform();
        assertEquals("first", chat.input.getText());
        assertTrue(chat.active);
        // Moving the last send 2000 ms back is enough for the same action to send.
        chat.lastSendTime -= 2000;
        chat.leftCommand.action.perform();
        assertEquals("15 member04: first", bo.next());
        assertFalse(chat.active);
    }

    @Test
    public void chatPieceLengthOver40IsWarnedOf() throws Exception {
        settle();
        MainApp app = MainApp.getInstance();
        // The first pass offers 41, which is refused; the second offers 3, which is stored.
        for (String length : new String[] { "41", "3" }) {
            new ChatContentAction(app).perform();
            GameCanvas.gameState.input.setText("abcdefgh");
            new ChatInputAction(app).perform();
            GameCanvas.gameState.input.setText(length);
            new ChatLengthInputAction(app).perform();
        }
        assertEquals("3", RecordStore.read("avLengChat")); // 41 was warned of and not kept
        GameCanvas.gameState.input.setText("-");
        new ChatSaveAction().perform();
        assertEquals("abcdefgh", MainApp.quickChat);
        // "abcdefgh" in pieces of at most 3 characters gives "abc", "def" and "gh": three entries.
        assertEquals(3, MainApp.chatEntry.size());
        GameCanvas.gameState.input.setText("41");
        new ChatLengthInputAction(app).perform();
        // Offering 41 again brings up the warning dialog.
        awaitDialog("Sẽ bị mất kết nối");
    }

    @Test
    public void job2AutoChatSendsTheStoredTextOnItsTimer() throws Exception {
        settle();
        MainApp app = MainApp.getInstance();
        new ChatTimeStartAction(app).perform(); // its licence gate as written, then it asks
        ask("1"); // ChatTimeAction
        assertEquals("20", RecordStore.read("avTimeChat")); // 20 update ticks a second
        // A piece reaches the other player once the timer runs.
        assertTrue(bo.next().startsWith("15 member04: "));
        new ResetChatAction(app).perform();
        // ResetChatAction turns the timer off.
        assertFalse(app.timerEnabled);
        settle();
        bo.lines.clear();
        new ChatSelectAction().perform(); // "Gửi chat": the next piece at once
        assertTrue(bo.next().startsWith("15 member04: "));
    }

    @Test
    public void autoChatTimerSendsOncePerPeriod() throws Exception {
        MainApp timer = new MainApp(); // not in the canvas's updatables: ticked here
        // One send every 3 update ticks: of the 8 ticks, ticks 3 and 6 send, and the last two fall
        // short of a third period.
        RecordStore.write("avTimeChat", "3");
        timer.timerEnabled = true;
        for (int i = 0; i < 8; i++) timer.update();
        assertTrue(bo.next().startsWith("15 member04: "));
        assertTrue(bo.next().startsWith("15 member04: "));
        // The pause shows that no third piece follows.
        Thread.sleep(300);
        assertTrue(bo.lines.isEmpty());
    }

    @Test
    public void job3WordListIsKeptInItsRecordAfterARestart() throws Exception {
        settle();
        // Words already in the list; the new pair lands at index before.
        int before = MainApp.getInstance().englishWords.length;
        new ChatTextInputAction(MainApp.getInstance()).perform();
        ask("xin chao"); // AddWordPrompt
        // The prompt is emptied when it asks for the second word.
        Emulator.await("the second word", () -> GameCanvas.gameState.input.getText().equals(""));
        ask("hello"); // WordAdder
        awaitDialog("Đã thêm từ vựng thành công!");
        // The record holds the count as an int, then each pair as two writeUTF strings; skipping
        // before * 2 strings reaches the new pair.
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(Storage.read("avNewWord")));
        assertEquals(before + 1, record.readInt());
        for (int i = 0; i < before * 2; i++) record.readUTF();
        assertEquals("xin chao", record.readUTF());
        assertEquals("hello", record.readUTF());

        MainApp.clears(); // as at the next start
        MainApp.initStatics();
        MainApp app = MainApp.getInstance();
        assertEquals("xin chao", app.englishWords[before]);
        assertEquals("hello", app.vietnameseWords[before]);

        settle();
        bo.lines.clear();
        app.accountItem.action.perform(); // "Tiện ích"
        menuEntry("Chat từ vựng"); // for the four members' accounts
        ask(String.valueOf(before)); // ChatPositionAction: from the new word
        ask("1"); // ChatTimeAction: every second
        // Word chat sends the pair's two words joined by " : ".
        assertEquals("15 member04: xin chao : hello", bo.next());
        new ToggleWordChatAction(app).perform(); // "Tắt chat từ vựng"
        settle();

        new DeleteWordPrompt(app).perform();
        ask("-1"); // no word has that place: the list stays whole
        awaitDialog("Không xác định được từ cần xóa!");
        // The count in the record is unchanged.
        assertEquals(before + 1, new DataInputStream(new ByteArrayInputStream(Storage.read("avNewWord"))).readInt());
        new DeleteWordPrompt(app).perform();
        ask(String.valueOf(before)); // WordDeleter
        awaitDialog("Đã xóa từ vựng thành công!");
        // Deleting at index before removes the new word, so the list is back to its earlier
        // length.
        assertEquals(before, MainApp.getInstance().englishWords.length);
    }

    /** Opens the lists of WordLists.friendRanks from the city map's menu and picks the entry. */
    static void playerList(String entry) throws Exception {
        settle();
        CityMapScreen.instance.leftCmd.action.perform(); // "Menu"
        // friendRanks[0] is the label of the city map menu entry that holds the player lists.
        menuEntry(WordLists.friendRanks[0]);
        menuEntry(entry);
    }

    @Test
    public void job4And5PlayersTopListAndInvitation() throws Exception {
        playerList("Bạn bè"); // the players the server knows
        awaitDialog("Người chơi:");
        // The number before the other player's name is kept for the invitation.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\. bo").matcher(dialog());
        assertTrue(m.find());

        playerList("Top đại gia"); // page 0
        awaitDialog("Top đại gia:");
        // Each entry is rank, name and amount, as the regular expression expects.
        assertTrue(dialog().matches(".*1\\. \\w+ \\d+ xu, 2\\. \\w+ \\d+ xu.*"));

        playerList("Mời"); // by the number of the players list
        Emulator.await("the number", () -> GameCanvas.dialog == GameCanvas.gameState);
        ask(m.group(1)); // OpenActorAction -> MainApp.openActor
        awaitDialog("Bạn muốn mời người chơi này không ?");
        key(-5); // "Mời": InviteAction
        // The invitation reaches the other player as an info line (command 1).
        assertTrue(bo.next().matches("1 member04 mời bạn vào bàn \\d+ phòng \\d+\\."));
        awaitDialog("Đã mời bo.");
    }

    @Test
    public void job1EachSenderHasATabThatCanBeClosed() throws Exception {
        settle();
        GameScreen shown = GameCanvas.currentScreen;
        TabView view = TabView.getCurrent();
        bo.send(15, "chao tab");
        Emulator.await("the chat tab view", () -> GameCanvas.currentScreen == view);
        while (!view.getTab(view.currentTab).title.equals("bo")) key(-4); // right: the next tab
        assertEquals("chao tab", ((Vector) field(TextPanel.class, "lines", view.getTab(view.currentTab))).lastElement());
        key(-6); // "Menu"
        menuEntry("Đóng tab");
        // Closing the sender's tab returns to tab 0, the shared chat.
        Emulator.await("the tab closed", () -> view.currentTab == 0);
        assertEquals("Chat", view.getTab(view.currentTab).title);
        assertEquals("Thoát", view.rightCmd.label);
        key(-7); // "Thoát"
        Emulator.await("the screen shown before", () -> GameCanvas.currentScreen == shown);
    }

    @Test
    public void aLongTabScrollsBackToItsFirstLine() throws Exception {
        settle();
        TabView view = TabView.getCurrent();
        // 30 lines are more than the tab shows at once, so it scrolls to the newest.
        for (int i = 0; i < 30; i++) bo.send(15, "dong " + i);
        Emulator.await("the chat tab view", () -> GameCanvas.currentScreen == view && view.currentTab == 0);
        Emulator.await("the 30 lines", () -> "bo: dong 29".equals(((Vector) field(TextPanel.class, "lines", view.getTab(0))).lastElement()));
        // scrollOffset is static, so it is read with a null owner.
        Emulator.await("the newest line", () -> (Integer) field(TextPanel.class, "scrollOffset", null) > 0);
        // Pressed without a release, so the key stays held and scrolling continues up to the first
        // line.
        GameCanvas.instance.keyPressed(-1); // up, held
        Emulator.await("the first line", () -> (Integer) field(TextPanel.class, "scrollOffset", null) == 0);
        GameCanvas.instance.keyReleased(-1);
        view.leftCmd.action.perform(); // "Menu": "Thoát"
        menuEntry("Thoát");
    }

    @Test
    public void job5StrongestListBeforeAndAfterTheLobbysTables() throws Exception {
        playerList("Top cao thủ"); // request 30, page 0
        awaitDialog("Top cao thủ:");
        assertTrue(dialog().matches(".*1\\. \\w+ cấp \\d+, 2\\. \\w+ cấp \\d+.*"));
        settle();
        new LoadTableAction().perform(); // the lobby's "Chọn": its wait dialog, then request 30 with the room
        Emulator.await("the table list", () -> GameCanvas.currentScreen == TableListScreen.getInstance());
        TableListScreen.getInstance().rightCmd.action.perform(); // LobbyCloseAction
        // The list is asked for again after the lobby has closed, and it must still be shown.
        playerList("Top cao thủ");
        awaitDialog("Top cao thủ:");
    }

    @Test
    public void job6FlowerGiftDropsFlowersForThePlayersInThePlace() throws Exception {
        settle();
        // Emptied first, so the count below counts only this gift's flowers.
        ParticleEffects.flowers.removeAllElements();
        MainApp.getInstance().accountItem.action.perform();
        menuEntry("Tặng hoa rơi");
        awaitDialog("Bạn muốn tặng hoa rơi không ?");
        key(-5); // "Có": FlowerGiftConfirm
        assertEquals("1 member04 tặng hoa cho mọi người.", bo.next());
        // The other player gets the info line and then a bare command 16.
        assertEquals("16", bo.next());
        awaitDialog("Đã tặng hoa.");
        // One gift makes 100 flowers locally.
        Emulator.await("the flowers", () -> ParticleEffects.flowers.size() == 100);

        settle();
        ParticleEffects.flowers.removeAllElements();
        // A chat line with exactly this text is taken as a flower gift from its sender.
        bo.send(15, "hoaroi");
        awaitDialog("bo tặng hoa cho mọi người.");
        Emulator.await("the flowers", () -> ParticleEffects.flowers.size() == 100);
        settle();
        // Clears what the gift left queued, before the next test.
        bo.lines.clear();
    }
}
