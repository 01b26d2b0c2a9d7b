// Program U: table menu, game screen and card choice, match results, the place after
// log in, settings, shop details; against the stand-in server.
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Emulator;
import harness.Server;
import main.GameCanvas;
import main.GameMidlet;

public class PlaceJobsTest {
    static Server server;
    static MenuScreen place;

    @BeforeClass
    public static void start() throws Exception {
        // The server starts first because its port must be written into the client's server list
        // before the client connects.
        server = Server.start();
        Emulator.start("main.GameMidlet");
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) GameMidlet.serverPorts[i] = server.port();
        Emulator.await("the start panel", () -> GameCanvas.currentScreen == Panel.instance);
        new ConnectCommand(GameMidlet.serverNames[0]).run();
        // The instance is taken before the wait, which then checks that this very screen becomes
        // current.
        place = GameCanvas.menuScreen;
        Emulator.await("the place after log in", () -> GameCanvas.currentScreen == place);
    }

    /**
     * Gives the message only while the dialog is the overlay, else null, so text left in a closed
     * dialog never matches.
     */
    static String dialog() throws Exception {
        Field f = MessageDialog.class.getDeclaredField("message");
        f.setAccessible(true);
        return GameCanvas.overlay == GameCanvas.dialog ? (String) f.get(GameCanvas.dialog) : null;
    }

    static void awaitDialog(String text) throws Exception {
        Emulator.await(text, () -> {
            try {
                return text.equals(dialog());
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Back in the place with nothing over it, as after closing a dialog. */
    static void home() {
        // The dialog and the splash are cleared before the place is shown, so nothing stays drawn
        // over it.
        GameCanvas.closeDialog();
        GameCanvas.splash.showing = false;
        place.show();
    }

    static void openTables(int table) throws Exception {
        home();
        new PlaceAction(PlaceAction.TABLES).run();
        Emulator.await("the table list", () -> GameCanvas.currentScreen == TableListScreen.instance);
        TableListScreen.instance.setSelected(table);
    }

    /** Waits up to 30 s: units walk a pixel a frame. */
    static void awaitLong(String what, java.util.function.BooleanSupplier c) throws Exception {
        // The condition is checked before each try, so one that already holds costs no wait. A
        // timed-out try is swallowed at most twice, giving up to three await periods before the
        // last timeout fails the test.
        for (int i = 0; i < 2 && !c.getAsBoolean(); i++) {
            try {
                Emulator.await(what, c);
            } catch (AssertionError e) {
            }
        }
        Emulator.await(what, c);
    }

    @Test
    public void tableMenuEntersSetsAPasswordPaysAndResets() throws Exception {
        openTables(2);
        TableListScreen tables = TableListScreen.instance;
        assertEquals(6, tables.rows.size());
        new ForwardAction(tables).run();
        Emulator.await("the table's screen", () -> GameCanvas.currentScreen == GameScreen.getInstance());
        assertEquals(2, Commands.requestSub);
        GameCanvas.worldView.box.setText("bi mat");
        // The server keeps a table password only from a player seated at that table, so this must
        // run before leaving.
        new SetPasswordAction().run();
        new PlaceAction(PlaceAction.LEAVE).run();
        // Leaving a table makes the server send results to everyone at it, which shows as this
        // overlay.
        Emulator.await("the results", () -> GameCanvas.overlay instanceof MatchResultScreen);
        openTables(2);
        new ForwardAction(tables).run();
        awaitDialog("Sai m\u1eadt kh\u1ea9u b\u00e0n.");
        GameCanvas.worldView.box.setText("bi mat");
        new RetryAction(tables, 1).run();
        Emulator.await("the table again", () -> GameCanvas.currentScreen == GameScreen.getInstance());
        int money = GameMidlet.player.money;
        new PayXuAction(tables).run();
        Emulator.await("the service paid in xu", () -> GameMidlet.player.money == money - 200);
        new SetFlagAction(tables).run();
        assertEquals(1, tables.flag);
        new ResetWithNotifyAction(tables).run();
        assertEquals(-1, tables.selectedIndex);
        assertEquals("Xin ch\u1ecdn l\u1ea1i b\u00e0n.", dialog());
    }

    @Test
    public void cardChoiceShowsItsTextExceptInState2AndTheHourWraps() throws Exception {
        GameScreen screen = GameScreen.getInstance();
        GameCanvas.closeDialog();
        // In state 2 the card choice must leave no overlay; in state 0 it shows that card's entry
        // of GameScreen.cardTexts.
        GameMidlet.player.state = 2;
        new SelectCardAction(screen, 1).run();
        assertNull(GameCanvas.overlay);
        GameMidlet.player.state = 0;
        new SelectCardAction(screen, 1).run();
        assertEquals(GameScreen.cardTexts[1], dialog());
        GameCanvas.splash.cursor = 5;
        new NextTimeAction().run();
        assertEquals(1, GameScreen.nextTime);
        screen.setSelected(1);
        new ResetScreenAction(screen).run(); // "Bỏ chọn"
        GameCanvas.closeDialog();
        GameCanvas.keyDown[5] = true;
        screen.update(); // fire with no card chosen shows nothing
        assertNull(GameCanvas.overlay);
    }

    /**
     * Writes one frame as GameServer reads it: command byte, body length as a big-endian short,
     * then the body, every byte XORed with the key at a running position. The position lives in an
     * array so it carries from one call to the next. A 2-byte body gives a 5-byte frame with
     * length bytes 0 and 2.
     */
    static void send(OutputStream out, byte[] key, int[] pos, int cmd, byte[] body) throws IOException {
        byte[] f = new byte[body.length + 3];
        f[0] = (byte) cmd;
        f[1] = (byte) (body.length >> 8);
        f[2] = (byte) body.length;
        System.arraycopy(body, 0, f, 3, body.length);
        for (int i = 0; i < f.length; i++) f[i] ^= key[pos[0]++ % key.length];
        out.write(f);
    }

    @Test
    public void thePlaceMovesUnitsCastsTheLineDropsFlowersAndShowsOthers() throws Exception {
        home();
        assertEquals(5, World.entities.size());
        // another player enters the city and stands on tile 3, 4
        Socket s = new Socket("127.0.0.1", server.port());
        // Reads the key frame, which is not XORed: command, length, key length, the first key
        // byte, then each byte XORed with the key byte before it, undone here in order.
        DataInputStream in = new DataInputStream(s.getInputStream());
        in.readByte();
        in.readUnsignedShort();
        byte[] key = new byte[in.readByte()];
        key[0] = in.readByte();
        for (int i = 1; i < key.length; i++) key[i] = (byte) (in.readByte() ^ key[i - 1]);
        int[] pos = { 0 };
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Service kind 4 with text starting with the city name logs in as a guest. Both streams
        // write straight into one buffer, so the byte and the string stay in order.
        new DataOutputStream(b).writeByte(4);
        new DataOutputStream(b).writeUTF("Thanh Pho");
        send(s.getOutputStream(), key, pos, 1, b.toByteArray());
        // Command 27 reports the tile 3, 4, after which the server sends the place's players to
        // each client that reported its tile.
        send(s.getOutputStream(), key, pos, 27, new byte[] { 3, 4 });
        Emulator.await("the other player", () -> place.players.size() == 1 && ((Actor) place.players.elementAt(0)).x == 84);
        s.close();
        // feed dropped by the monsters: they walk to it and eat it
        GameMidlet.player.x = 420;
        place.fire();
        assertEquals(1, World.targets.size());
        // The monsters walk slowly, hence awaitLong.
        awaitLong("the monsters at the feed", () -> World.targets.isEmpty());
        Soldier soldier = (Soldier) World.entities.elementAt(3);
        awaitLong("a soldier at its target", () -> MathUtil.distance(soldier.x, soldier.y, soldier.target.x, soldier.target.y) < 3);
        new PlaceAction(PlaceAction.FLOWERS).run();
        assertEquals(100, FlowerEffect.flowers.size());
        int y = ((Target) FlowerEffect.flowers.elementAt(0)).y;
        // The wait also ends once every flower is gone, so a fast fall can't fail it.
        Emulator.await("the flowers falling", () -> FlowerEffect.flowers.isEmpty() || ((Target) FlowerEffect.flowers.elementAt(0)).y != y);
        home();
        new PlaceAction(PlaceAction.FISH).run();
        assertNotNull(place.rope);
        Emulator.await("the line settled", () -> place.rope.hookState == 1);
        place.fire();
        Emulator.await("the line pulled in", () -> place.rope == null);
        int money = GameMidlet.player.money;
        int count = GameCanvas.effects.size();
        // Raising the balance by 50 must add the rising +50 effect. The balance is then put back
        // so other tests see the old amount.
        GameMidlet.player.money = money + 50;
        Emulator.await("the rising +50", () -> GameCanvas.effects.size() > count);
        GameMidlet.player.money = money;
    }

    @Test
    public void settingsAreSavedAndReadBackAsAfterARestart() throws Exception {
        home();
        new ShowMenuAction().run();
        SettingsScreen settings = SettingsScreen.getInstance();
        assertSame(settings, GameCanvas.currentScreen);
        int names = settings.flags[0];
        // Key 6 toggles flags[0] between 0 and 1, so the saved value reads back as 1 - names.
        GameCanvas.keyDown[6] = true; // right on the names row
        Emulator.await("the names switched", () -> settings.flags[0] != names);
        settings.flags[1] = 1;
        new SaveGameAction().run();
        assertSame(place, GameCanvas.currentScreen);
        // A new SettingsScreen reads the saved record, as the program would after a restart.
        SettingsScreen restarted = new SettingsScreen();
        assertEquals(1 - names, restarted.flags[0]);
        assertEquals(1, restarted.flags[1]);
        // After flags[1] changes, running a DelayedCommand with an empty body must still leave the
        // ShowName record holding both current flags.
        settings.flags[1] = 0;
        new DelayedCommand(() -> { }).run();
        assertArrayEquals(new byte[] { (byte) (1 - names), 0 }, MathUtil.loadData("ShowName"));
    }

    @Test
    public void shopListsTheServersItemsWithDetails() throws Exception {
        home();
        new PlaceAction(PlaceAction.SHOP).run();
        // The wait needs rows as well as the screen.
        Emulator.await("the shop", () -> GameCanvas.currentScreen instanceof Screen && GameCanvas.currentScreen != place
                && ((Screen) GameCanvas.currentScreen).rows.size() > 0);
        Screen shop = (Screen) GameCanvas.currentScreen;
        // From the city the server opens the park shop, category 11, whose first catalogue item is
        // Ao thun at 300 xu.
        assertEquals("Ao thun", ((ItemEntry) shop.rows.elementAt(0)).label);
        shop.setSelected(0);
        GameCanvas.keyDown[5] = true;
        Emulator.await("the detail box", () -> DetailBox.visible);
        assertEquals("Ao thun", DetailBox.lines.elementAt(0));
        assertEquals("300$", DetailBox.lines.elementAt(1));
        new CloseScreenAction(shop).run();
        assertFalse(DetailBox.visible);
    }
}
