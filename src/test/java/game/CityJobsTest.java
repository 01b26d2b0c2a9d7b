// Issue 7 (program G): game data after log in, the city map, walking in an area, the menu and
// settings, the in-game menu and the mod credit, against the stand-in server.
package game;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;
import harness.Server;

public class CityJobsTest {

    /**
     * Shared by every test of the class: started once with the accounts "hc" and "bo", each given
     * as name:password, so a second client can log in as "bo" beside the player.
     */
    static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = Server.start("hc:pw", "bo:pw");
        Emulator.start("app.main.GameMidlet");
        // Every entry of GameMidlet.serverPorts is pointed at this server, so any port G may
        // connect to reaches it.
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) {
            GameMidlet.serverPorts[i] = server.port();
        }
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == StartScreen.instance);
    }

    /** Logs in (again): the server's answer opens the city map. */
    static CityMapScreen cityMap() throws Exception {
        // Resetting the screen first makes cityMap usable from any screen: the await below can
        // then only pass once this log in's answer has opened the city map again.
        GameCanvas.currentScreen = StartScreen.getInstance();
        // The credentials go as "name password", separated by a space, unlike the name:password
        // form given to Server.start.
        new ConnectAndSendAction("hc pw").perform();
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
        return CityMapScreen.instance;
    }

    static void key(int code) throws InterruptedException {
        GameCanvas.instance.keyPressed(code);
        GameCanvas.instance.keyReleased(code);
        // Press and release come in the same instant, so without the pause two calls in a row
        // could fall into one frame.
        Thread.sleep(80); // a frame or more, so each press is seen once
    }

    /** Enters the area under the chosen pin: the server sends its map and G shows it. */
    static void enter(CityMapScreen map, int pin, int wide) throws Exception {
        // Setting state selects the pin directly, as the arrow keys do in pinsAreChosenByKeys; the
        // middle command then enters the selected pin.
        map.state = pin;
        map.midCmd.action.perform();
        // Waiting for the width the caller expects (17 for pin 2, 20 for pin 4) ties the wait to
        // this pin's map arriving.
        Emulator.await("the area's map", () -> World.worldWidth == wide);
        // Either screen counts, because an area can open with its shop already over it, as area()
        // waits for next.
        Emulator.await("the area", () -> GameCanvas.currentScreen == ItemShop.getInstance()
                || GameCanvas.currentScreen == ShopScreen.getInstance());
    }

    @Test
    public void job1GameDataIsAskedForReadAndCached() throws Exception {
        // Together with emptying Catalogue.items, this makes the log in fetch and parse the whole
        // data set; the await then needs item 101 found and no dialog left open.
        ItemDb.deleteCache(); // as "Xóa bộ nhớ tạm": the next log in asks for the data again
        Catalogue.items = new MenuItem[0];
        cityMap();
        Emulator.await("the data", () -> Catalogue.findMenuItem(101) != null && GameCanvas.dialog == null);
        assertEquals(-1, Catalogue.getProduct(102).parentId);
        assertEquals(1, Catalogue.sprites.length); // the body parts
        assertEquals(16, ItemDb.get(0).width);
        assertNotNull(ItemDb.get(0).image);
        assertEquals(60, ItemDb.getItem(2).minutes);
        assertNotNull(Storage.read("avParts"));
        assertNotNull(Storage.read("avatarImgData"));
        assertEquals("1", Storage.loadString("avVersion"));
        // The data of the server's version is kept: the next log in asks for none of it.
        Catalogue.items = new MenuItem[0];
        cityMap();
        Thread.sleep(500); // the version's answer
        assertNull(Catalogue.findMenuItem(101));
        // init rebuilds the catalogue from storage alone, which brings item 101 back.
        Catalogue.init();
        assertNotNull(Catalogue.findMenuItem(101));
    }

    @Test
    public void catalogueReplyIsParsedAndReadBackAtStart() throws Exception {
        cityMap(); // the log in stores the server's data
        Emulator.await("the data", () -> Storage.read("avItems") != null && GameCanvas.dialog == null);
        // Hand-built bytes in the order Catalogue.load reads them; the asserts below trace the
        // fields: the short 7 becomes the product id, "Mu" its name, the int 1 prices[1], the int
        // 4 requiredLevel, the final short -2 offsetY[0], and the region's second byte 9 its
        // regionHeight.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(raw);
        o.writeShort(1); // a region
        o.writeShort(0); o.writeShort(2); o.writeShort(3); o.writeByte(8); o.writeByte(9);
        o.writeShort(1); // a product with one part
        o.writeByte(1); o.writeShort(7); o.writeUTF("Mu"); o.writeByte(40); o.writeInt(5); o.writeInt(1); o.writeShort(0);
        o.writeByte(2); o.writeInt(3); o.writeShort(-1); o.writeInt(4); o.writeByte(1);
        o.writeShort(0); o.writeShort(-1); o.writeShort(-2);
        Catalogue.load(raw.toByteArray(), false);
        Product p = Catalogue.getProduct(7);
        assertEquals("Mu", p.name);
        assertEquals(1, p.prices[1]);
        assertEquals(4, p.requiredLevel);
        assertEquals(-2, p.offsetY[0]);
        assertEquals(9, Catalogue.imageRegions[0].regionHeight);
        // With the sprites emptied, init must restore both the items ("Ao thun" for 101) and the
        // body parts (width 16) from what the log in stored.
        Catalogue.sprites = new ImageRegion[0];
        Catalogue.init(); // the saved catalogue and parts of the last log in come back
        assertEquals("Ao thun", Catalogue.findMenuItem(101).name);
        assertEquals(16, Catalogue.sprites[0].regionWidth);
    }

    /** Enters the area of pin 2 (place 9); returns once the bus has set the player down and left. */
    static ItemShop area() throws Exception {
        // Pin 2 leads to the area whose map is 17 wide.
        enter(cityMap(), 2, 17);
        // the area shows first, then its shop over it, in one message: the shop's "Đóng" shows the area
        Emulator.await("the area's shop", () -> GameCanvas.currentScreen == ShopScreen.getInstance());
        // Key -7 closes the shop and leaves the area under it showing.
        key(-7);
        Emulator.await("the area", () -> GameCanvas.currentScreen == ItemShop.getInstance());
        // mode 0 with the bus stopped means the player is on foot; during the ride mode is -1, as
        // the test of the menu's bus ride waits for.
        Emulator.await("the bus stops and drives off", () -> GameMidlet.player.mode == 0 && !BusVehicle.running);
        return ItemShop.getInstance();
    }

    @Test
    public void job2And3ThePinEntersTheAreaByBusAndThePlayerWalks() throws Exception {
        area();
        // The bus sets the player down 28 pixels above busStart.y.
        assertEquals(BusVehicle.busStart.y - 28, GameMidlet.player.y); // where the bus set it down
        Emulator.await("the area's tune", () -> MusicPlayer.cache.indexOf("9") != -1);
        // Two scene objects; the one at index 1 is the dropped item checked below.
        Emulator.await("the items lying here", () -> GameCanvas.scene.objects.size() == 2);
        DroppedItem item = (DroppedItem) GameCanvas.scene.objects.elementAt(1);
        // worldX plus the look's offsetX must come to 7 * 24 - 8 = 160.
        assertEquals(7 * 24 - 8, item.worldX + Catalogue.getLook(item.lookId).offsetX);
        assertEquals(3, GameCanvas.scene.units.size()); // the animals, kinds 50 to 52
        int x = GameMidlet.player.x;
        // Held down rather than sent through key(), so the player keeps walking across frames
        // until more than 30 pixels have passed.
        GameCanvas.instance.keyPressed(-4);
        Emulator.await("the player walks right", () -> GameMidlet.player.x > x + 30);
        GameCanvas.instance.keyReleased(-4);
        Emulator.await("the view follows", () -> Viewport.offsetX == Viewport.camX);
        // The view centres the player but stops at maxCamX, hence the min of the two.
        assertEquals(Math.min(GameMidlet.player.x - GameCanvas.centerX, Viewport.maxCamX), Viewport.offsetX);
    }

    @Test
    public void job3AnAnimalFedByChooseHeadsForItsPointAndIsReported() throws Exception {
        ItemShop area = area();
        // Removing the cow shifts the pig to index 0.
        GameCanvas.scene.units.removeElementAt(0); // the cow (50) wanders near: out of reach
        WanderingSprite pig = (WanderingSprite) GameCanvas.scene.units.elementAt(0); // kind 51
        // pointB 40 pixels to the right of the pig keeps the walk short; putting the player on the
        // pig makes the middle command pick the animal.
        WanderingSprite.pointB = new ButtonPos(pig.x + 40, pig.y); // a short walk
        GameMidlet.player.setPosition(pig.x, pig.y);
        area.midCmd.action.perform(); // "Chọn" by the animal
        // The question at index 1 matches the pig, the second of the kinds 50 to 52.
        assertEquals(WordLists.animalQuestions[1], GameCanvas.messageDialog.message);
        int xu = GameMidlet.player.money[0];
        key(-5); // "Có"
        // Answering yes selects the pig at once; the walk, the reward, then the clearing of
        // selectedUnit and of pig.ready follow in that order.
        assertSame(pig, World.selectedUnit);
        Emulator.await("the arrival's reward", () -> GameMidlet.player.money[0] > xu);
        assertNull(World.selectedUnit);
        assertFalse(pig.ready);
    }

    @Test
    public void job1TheAreaMenuHasTheHelpersAndTheBusBackToTheCity() throws Exception {
        ItemShop area = area();
        assertEquals("Menu", area.leftCmd.label);
        area.leftCmd.action.perform();
        Emulator.await("the menu", () -> GameCanvas.overlay.visible);
        // The overlay's first entry is the same object as MainApp's accountItem.
        assertSame(MainApp.getInstance().accountItem, overlayItems().elementAt(0)); // chat, flowers, ...
        menuEntry("Về thành phố");
        Emulator.await("the bus ride", () -> BusVehicle.running && GameMidlet.player.mode == -1);
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
    }

    @Test
    public void job3AnotherPlayerInTheAreaAppearsMovesAndLeaves() throws Exception {
        area();
        // A second client logs in as "bo" on the same server.
        ChatJobsTest.Other bo = new ChatJobsTest.Other(server.port(), "bo pw");
        // Area 9 is the one pin 2 leads to, so "bo" joins the player's area.
        bo.send(16, (byte) 9, -1); // enters the same area
        bo.send(27, (byte) 2, (byte) 3); // stands on tile 2, 3
        Emulator.await("bo", () -> GameCanvas.scene.players.size() == 1);
        CharacterPreview other = (CharacterPreview) GameCanvas.scene.players.elementAt(0);
        assertEquals("bo", other.name);
        // Tile x 2 maps to its centre: 2 * 24 + 12 = 60 pixels.
        assertEquals(2 * 24 + 12, other.x);
        bo.send(27, (byte) 5, (byte) 3);
        Emulator.await("bo moves", () -> ((Actor) GameCanvas.scene.players.elementAt(0)).x == 5 * 24 + 12);
        // Leaving the area must take "bo" out of scene.players.
        bo.send(4, (byte) 1); // back to the city
        Emulator.await("bo leaves", () -> GameCanvas.scene.players.isEmpty());
    }

    @Test
    public void pinsAreChosenByKeys() throws Exception {
        CityMapScreen map = cityMap();
        assertEquals(2, map.state);
        // Each pair is a key code and the pin it must select, starting from pin 2; awaiting each
        // pin before the next key keeps the moves one at a time.
        int[][] moves = { { -2, 5 }, { -1, 2 }, { -4, 1 }, { -2, 4 }, { -3, 5 }, { -3, 3 }, { -4, 2 } };
        for (int i = 0; i < moves.length; i++) {
            final int want = moves[i][1];
            key(moves[i][0]);
            Emulator.await("pin " + want, () -> map.state == want);
        }
        // Pin 4 leads to the area 20 wide.
        enter(map, 4, 20); // Khu cao cấp: CommandRouter.send(12, -1), the salon's try-on
        Emulator.await("the try-on", () -> ItemShop.getInstance().previewing);
        key(-7); // its "Đóng" leaves the try-on for the area
        // The "Menu" label shows the area itself is back, with the try-on closed.
        assertEquals("Menu", ItemShop.getInstance().leftCmd.label);
    }

    @Test
    public void theTrialNoticeStaysOverTheMap() throws Exception {
        ItemShop area = area();
        // The finally clears the expired flag and the dialog even when an assert fails, so later
        // tests are not held up by the notice.
        try {
            area.leftCmd.action.perform();
            Emulator.await("the menu", () -> GameCanvas.overlay.visible);
            menuEntry("Về thành phố");
            Emulator.await("the bus ride", () -> BusVehicle.running);
            GameCanvas.instance.showTrialExpired(); // the notice comes up on the way
            Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
            // The notice is still the open dialog after the bus ride switched to the city map.
            assertTrue(GameCanvas.dialog == GameCanvas.messageDialog && GameCanvas.messageDialog.message.startsWith("Đã hết hạn dùng thử !"));
        } finally {
            LicenseInfo.expired = false;
            GameCanvas.clearDialog();
        }
    }

    @Test
    public void job4SettingsAreSavedAndReadAtTheNextStart() throws Exception {
        CityMapScreen map = cityMap();
        map.leftCmd.action.perform(); // "Menu"
        menuEntry("Cài đặt");
        SettingsScreen s = SettingsScreen.getInstance();
        Emulator.await("the settings", () -> GameCanvas.currentScreen == s);
        // values[0] holds one of two values, so the toggle by key -4 is checked as 1 - names
        // further down.
        int names = s.values[0];
        key(-4); // names: the other value
        Emulator.await("names toggled", () -> s.values[0] != names);
        key(-2);
        key(-2); // the sound row
        // Key -3 lowers the sound row's value; the record's last byte shows the result.
        key(-3);
        s.midCmd.action.perform(); // "Xong"
        Emulator.await("back on the map", () -> GameCanvas.currentScreen == map);
        byte[] record = Storage.read("ShowName");
        // The record holds one byte per setting, in the order of values.
        assertEquals(4, record.length);
        assertEquals(1 - names, record[0]);
        // A new screen reads the settings back from storage, as the next start of G would.
        SettingsScreen next = new SettingsScreen(); // as at the next start
        next.load();
        assertEquals(1 - names, next.values[0]);
        assertEquals(s.values[1], next.values[1]);
        assertEquals(40, record[3]); // 50 (stored at the first start) - 10

        map.leftCmd.action.perform();
        menuEntry("Thông tin");
        Emulator.await("the info", () -> GameCanvas.dialog == GameCanvas.messageDialog);
    }

    static java.util.Vector overlayItems() throws Exception {
        // Overlay keeps its entries in a field that is not reachable otherwise, so it is read by
        // reflection.
        java.lang.reflect.Field f = Overlay.class.getDeclaredField("items");
        f.setAccessible(true);
        return (java.util.Vector) f.get(GameCanvas.overlay);
    }

    /** Picks the entry with the label from the menu shown in the overlay, by keys. */
    static void menuEntry(String label) throws Exception {
        Emulator.await("the menu", () -> GameCanvas.overlay.visible);
        java.util.Vector items = overlayItems();
        int index = 0;
        // The loop has no bound: a label that is not in the menu ends it with the exception from
        // elementAt.
        while (!((Button) items.elementAt(index)).label.equals(label)) {
            index++;
        }
        // Each key(-2) moves down one entry from the first, so index presses reach the label;
        // key(-5) then picks it.
        for (int i = 0; i < index; i++) {
            key(-2);
        }
        key(-5);
        Emulator.await("the menu closes", () -> !GameCanvas.overlay.visible);
    }

    @Test
    public void job5PaidChoiceAndTheModCredit() throws Exception {
        cityMap();
        // The games menu opens in the overlay, where menuEntry picks "Chơi bài".
        new GameMenu(GameMenu.GAMES).perform();
        menuEntry("Chơi bài");
        LobbyScreen.getInstance().midCmd.action.perform();
        Emulator.await("the table list", () -> GameCanvas.currentScreen == TableListScreen.getInstance());
        TableListScreen.getInstance().leftCmd.action.perform(); // "Menu": the table list's MenuScreen
        menuEntry("Dịch vụ"); // the selected table (0), paid for
        int xu = GameMidlet.player.money[0];
        // Paying in xu lowers money[0] and records table 0 as the selected one.
        ShopJobsTest.press("xu"); // PayXuAction
        Emulator.await("the new balance", () -> GameMidlet.player.money[0] < xu);
        assertEquals(0, MenuScreen.selectedId);
        assertSame(GameCanvas.gameState, GameCanvas.dialog); // then the table's entry: its password
        MenuScreen menu = MenuScreen.getInstance();
        int luong = GameMidlet.player.money[2];
        // Paying in lượng draws from money[2] instead, and the menu records the time of the
        // action.
        new PayLuongAction(menu).perform(); // pay in lượng
        Emulator.await("the new balance", () -> GameMidlet.player.money[2] < luong);
        assertTrue(menu.lastActionTime > 0);
        GameCanvas.clearDialog();
        TableListScreen.getInstance().leftCmd.action.perform();
        // Picking the service of the second table changes selectedId to 1 and asks how to pay.
        menuEntry("Dịch vụ Bàn 1"); // PickAction: the second table's service
        assertEquals(1, MenuScreen.selectedId);
        assertEquals("Bạn muốn trả bằng gì?", GameCanvas.messageDialog.message);
        GameCanvas.clearDialog();
        TableListScreen.getInstance().leftCmd.action.perform();
        menuEntry("Trả tiền"); // ConfirmAction: the payment of the service picked last
        assertEquals("Bạn muốn trả bằng gì?", GameCanvas.messageDialog.message);
        GameCanvas.clearDialog();

        TableListScreen.getInstance().leftCmd.action.perform();
        menuEntry("Ẩn"); // ConfirmHideAction
        // Hiding switches SessionSender to mode 1 before the server's answer arrives.
        assertEquals(1, SessionSender.getInstance().mode);
        // The "Mod By" wait dialog, closed by the server's answer.
        Emulator.await("the answer", () -> !GameCanvas.messageDialog.waiting && "Đã ẩn.".equals(GameCanvas.messageDialog.message));
    }
}
