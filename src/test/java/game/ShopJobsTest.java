// Issue 9 (program G): the shop and buying, top-up by SMS (billing: stays unpaid), money transfer,
// against the stand-in server.
package game;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;
import harness.Server;

public class ShopJobsTest {
    /**
     * Collects everything the program prints, so the top-up test can find the SMS line in it.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeClass
    public static void start() throws Exception {
        // Replaced before the MIDlet starts so none of its output is missed; autoflush writes each
        // println straight into the buffer.
        System.setOut(new PrintStream(out, true));
        // One log-in serves the whole class: every test runs in the session, balances and items
        // that earlier tests left behind.
        logIn("mua");
    }

    static void logIn(String name) throws Exception {
        Server server = Server.start(name + ":pw");
        Emulator.start("app.main.GameMidlet");
        // The ports are pointed after the MIDlet starts and before the log-in action connects.
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) GameMidlet.serverPorts[i] = server.port();
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == StartScreen.instance);
        new ConnectAndSendAction(name + " pw").perform();
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
        // The shop tests need the catalogue loaded and no wait dialog left on the screen.
        Emulator.await("the game data", () -> Catalogue.items.length > 0 && GameCanvas.dialog == null);
    }

    static String text() {
        // Returns an empty string rather than null, so callers can use startsWith and equals on
        // the result directly.
        return GameCanvas.dialog == GameCanvas.messageDialog ? GameCanvas.messageDialog.message : "";
    }

    static void await(String message) throws Exception {
        Emulator.await(message, () -> text().startsWith(message));
    }

    static void press(String label) throws Exception {
        java.lang.reflect.Field f = MessageDialog.class.getDeclaredField("buttons");
        f.setAccessible(true);
        // The buttons live in a private Vector; the matching button's action runs directly on the
        // test thread, with no key press or frame involved.
        Vector buttons = (Vector) f.get(GameCanvas.messageDialog);
        for (int i = 0; i < buttons.size(); i++) {
            if (((Button) buttons.elementAt(i)).label.equals(label)) {
                ((Button) buttons.elementAt(i)).action.perform();
                return;
            }
        }
        // Fails with the text on screen, so the dialog that was shown instead can be seen.
        fail("no button " + label + " in " + text());
    }

    static void buy(int id, String question, String choice) throws Exception {
        // tryBuy opens its question as a dialog; the wait matches the start of that question, and
        // then the named button answers it.
        ItemShop.getInstance().tryBuy(id);
        await(question);
        press(choice);
    }

    static void key(int code) {
        // Unlike the network tests, this does not wait for a frame; callers sleep or await the
        // effect.
        GameCanvas.instance.keyPressed(code);
        GameCanvas.instance.keyReleased(code);
    }

    @Test
    public void shopListsTheAreasProductsAndTheSalonTriesThemOn() throws Exception {
        new GameMenu(GameMenu.SHOP).perform();
        Emulator.await("the shop grid", () -> GameCanvas.currentScreen == ShopScreen.instance);
        assertEquals(11, ItemShop.getInstance().category);
        assertEquals(4, ItemShop.getInstance().items.size()); // 101, 104, 105, 107
        ShopScreen.activateCurrent(ShopScreen.instance); // "Mua" on the first cell: the preview
        new QuitCommand(ShopScreen.instance).perform();
        new QuitCommand(ShopScreen.instance).perform();
        // Two quits undo the preview and then the grid, which leaves ItemShop current.
        assertSame(ItemShop.getInstance(), GameCanvas.currentScreen);

        CommandRouter.getInstance().send(12, -1); // the salon's area (category % 5 == 2)
        Emulator.await("the salon", () -> ItemShop.getInstance().category == 12 && ItemShop.getInstance().previewing);
        ItemShop.getInstance().midCmd.action.perform(); // ShopChooseAction: "Toc ngan" on tab 0
        assertEquals("Bạn muốn mua vật này bằng gì?", text());
        GameCanvas.clearDialog();
        for (String tab : new String[] { "hairItems", "eyeItems", "faceItems" }) { // a salon with nothing to try on
            // Emptying all three tabs by reflection makes the left key below land on an empty tab,
            // where layout and close must still work.
            java.lang.reflect.Field items = ItemShop.class.getDeclaredField(tab);
            items.setAccessible(true);
            ((Vector) items.get(ItemShop.getInstance())).removeAllElements();
        }
        key(-3); // left on the empty tab
        Thread.sleep(100);
        ItemShop.getInstance().layout(); // as the next frame does
        ItemShop.getInstance().rightCmd.action.perform(); // ShopCloseAction
        assertFalse(ItemShop.getInstance().previewing);
    }

    @Test
    public void buysWithXuAndLuongAndTheServerTakesThePrice() throws Exception {
        int xu = GameMidlet.player.money[0], luong = GameMidlet.player.money[2];
        buy(101, "Bạn có muốn mua không?", "Có");
        // Only the server's answer changes the balance, so the wait covers the round trip; item
        // 101 costs 300 from money[0].
        Emulator.await("the new xu balance", () -> GameMidlet.player.money[0] == xu - 300);
        buy(104, "Bạn có muốn mua không?", "Có");
        // Item 104 is paid from money[2], 3 units, and an item of type 50 must be held afterwards.
        Emulator.await("the new lượng balance", () -> GameMidlet.player.money[2] == luong - 3);
        assertNotNull(Catalogue.findByType(50, GameMidlet.player.items));
    }

    @Test
    public void farmGoodsAreBoughtByQuantity() throws Exception {
        int luong = GameMidlet.player.money[2];
        GameCanvas.clearDialog();
        // Clears what earlier tests left over the screen before the farm menu opens.
        GameCanvas.overlay.visible = false;
        new GameMenu(GameMenu.FARM).perform();
        ShopScreen.instance.midCmd.action.perform(); // "Chọn" on the first goods: how many?
        assertTrue(ShopScreen.buyDialogOpen);
        int count = ShopScreen.getQuantity();
        key(-4); // one more
        // One right press adds one to the quantity shown, for example 1 becomes 2.
        Emulator.await("the quantity", () -> ShopScreen.getQuantity() == count + 1);
        ShopScreen.instance.midCmd.action.perform(); // SendAction: 1 lượng each
        // At 1 unit each the cost equals the quantity: a count of 1 plus the added one takes 2
        // from money[2].
        Emulator.await("the goods paid", () -> GameMidlet.player.money[2] == luong - (count + 1));
        assertFalse(ShopScreen.buyDialogOpen);
        new QuitCommand(ShopScreen.instance).perform();
    }

    @Test
    public void tryBuyRefusesWornItemsLevelAndWantOfMoney() throws Exception {
        buy(103, "Bạn muốn mua vật này bằng gì?", "xu");
        // Buying 103 puts on an item of type 30, which the next tryBuy of 103 refuses locally.
        Emulator.await("the glasses worn", () -> Catalogue.findByType(30, GameMidlet.player.items) != null);
        ItemShop.getInstance().tryBuy(103);
        assertEquals("Bạn đang sử dụng loại này.", text());
        ItemShop.getInstance().tryBuy(107);
        assertEquals("Bạn chưa đủ cấp độ.", text());
        buy(105, "Bạn muốn mua vật này bằng gì?", "xu");
        assertEquals("Bạn không đủ tiền", text());
    }

    @Test
    public void theServerRefusesABuyItsBalanceDoesNotCover() throws Exception {
        int xu = GameMidlet.player.money[0];
        // Inflating the local balance gets past the client's own check, so the refusal below can
        // only come from the server.
        GameMidlet.player.money[0] = 100000; // the client believes it can pay
        buy(105, "Bạn muốn mua vật này bằng gì?", "xu");
        await("Giao dịch không thành công.");
        // The real balance is put back for the later tests.
        GameMidlet.player.money[0] = xu;
        assertNull(Catalogue.findByType(20, GameMidlet.player.items));
    }

    @Test
    public void topUpSendsTheServersSmsAndIsNeverCredited() throws Exception {
        int xu = GameMidlet.player.money[0], luong = GameMidlet.player.money[2];
        new GameMenu(GameMenu.MONEY).perform();
        new GameMenu(GameMenu.TOP_UP).perform(); // its first entry
        GameCanvas.overlay.visible = false;
        await("Đã nạp tiền xong.");
        // The captured output must hold the SMS the program sent, with its number and text.
        assertTrue(out.toString("UTF-8").contains("SMS to sms://8077: NAP mua"));
        // The balance is asked for again and must be unchanged, since the top-up is never
        // credited; 500 ms gives the reply time to arrive.
        PacketSender.getInstance().sendEmptyTypeNeg18(); // asks the balance again
        Thread.sleep(500);
        assertEquals(xu, GameMidlet.player.money[0]);
        assertEquals(luong, GameMidlet.player.money[2]);

        // A scheme the platform cannot open makes sending fail, and TopUpFailedAction's message
        // must follow.
        GameMidlet.sendSms("NAP mua", "nosuch://8077", null, new TopUpFailedAction()); // sending fails
        await("Không thể gởi tin nhắn nạp tiền.");
    }

    @Test
    public void transferPaysTheAmountAndTheAnswerSetsBothBalances() throws Exception {
        int xu = GameMidlet.player.money[0], luong = GameMidlet.player.money[2];
        new ShopItem(WordLists.accountTransfers[0], 0).perform();
        GameCanvas.gameState.input.setText("200");
        key(-5);
        // A transfer of 200 from money[0] adds 2 to money[2], a rate of 100 to 1.
        Emulator.await("the balances", () -> GameMidlet.player.money[0] == xu - 200 && GameMidlet.player.money[2] == luong + 2);
        Emulator.await("the wait dialog closed", () -> !GameCanvas.messageDialog.waiting);

        new ShopItem(WordLists.accountTransfers[1], 2).perform();
        GameCanvas.gameState.input.setText("999");
        key(-5);
        await("Bạn không đủ tiền");
    }
}
