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

    static Server server;
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeClass
    public static void start() throws Exception {
        System.setOut(new PrintStream(new TeeStream(System.out, out), true));
        server = Server.start("mua:pw");
        Emulator.start("app.main.GameMidlet");
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) {
            GameMidlet.serverPorts[i] = server.port();
        }
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == GameState.instance);
        new ConnectAndSendAction("mua pw").perform();
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
    }

    static final class TeeStream extends java.io.OutputStream {
        final java.io.OutputStream a, b;
        TeeStream(java.io.OutputStream a, java.io.OutputStream b) { this.a = a; this.b = b; }
        public synchronized void write(int c) throws java.io.IOException { a.write(c); b.write(c); }
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String text() throws Exception {
        return GameCanvas.dialog == GameCanvas.menuScreen ? (String) field(GameCanvas.menuScreen, "message") : null;
    }

    /** Runs the button of the shown dialog with this label, as the user picks it. */
    static void press(String label) throws Exception {
        Vector buttons = (Vector) field(GameCanvas.menuScreen, "buttons");
        for (int i = 0; i < buttons.size(); i++) {
            Button b = (Button) buttons.elementAt(i);
            if (b.label.equals(label)) {
                b.action.perform();
                return;
            }
        }
        fail("no button " + label + " in " + text());
    }

    static void await(String what, String message) throws Exception {
        Emulator.await(what + ": " + message, () -> {
            try { return message.equals(text()); } catch (Exception e) { return false; }
        });
    }

    static void buy(int id, String question, String choice) throws Exception {
        ItemShop.getInstance().tryBuy(id);
        await("the purchase question", question);
        press(choice);
    }

    @Test
    public void shopListsTheAreasProductsAndTheSalonTriesThemOn() throws Exception {
        new GameMenu(GameMenu.SHOP).perform();
        Emulator.await("the shop grid", () -> GameCanvas.currentScreen == ShopScreen.instance);
        assertEquals(11, ItemShop.getInstance().category);
        assertEquals(4, ItemShop.getInstance().items.size()); // 101, 104, 105, 107; type 30 and other areas left out
        ShopScreen.activateCurrent(ShopScreen.instance); // "Mua" on the first cell: the preview
        assertEquals(0, ShopScreen.selectedIndex);
        new QuitCommand(ShopScreen.instance).perform();
        new QuitCommand(ShopScreen.instance).perform();
        assertSame(ItemShop.getInstance(), GameCanvas.currentScreen);

        CommandRouter.getInstance().send(12, -1); // the salon's area (category % 5 == 2)
        Emulator.await("the salon", () -> ItemShop.getInstance().category == 12 && ItemShop.getInstance().previewing);
        assertEquals("Chọn", ItemShop.getInstance().midCmd.label);
    }

    @Test
    public void buysWithXuAndLuongAndTheServerTakesThePrice() throws Exception {
        int xu = GameMidlet.player.money[0], luong = GameMidlet.player.money[2];
        buy(101, "Bạn có muốn mua không?", "Có");
        Emulator.await("the new xu balance", () -> GameMidlet.player.money[0] == xu - 300);
        buy(104, "Bạn có muốn mua không?", "Có");
        Emulator.await("the new lượng balance", () -> GameMidlet.player.money[2] == luong - 3);
        assertNotNull(AppConfig.findByType(50, GameMidlet.player.items));
    }

    @Test
    public void farmGoodsAreBoughtByQuantity() throws Exception {
        int luong = GameMidlet.player.money[2];
        GameCanvas.clearDialog(); // what an earlier test left open
        GameCanvas.overlay.visible = false;
        new GameMenu(GameMenu.FARM).perform();
        assertSame(ShopScreen.instance, GameCanvas.currentScreen);
        ShopScreen.instance.midCmd.action.perform(); // "Chọn" on the first goods: how many?
        assertTrue(ShopScreen.buyDialogOpen);
        int count = ShopScreen.getQuantity();
        GameCanvas.instance.leyPressed(-4); // one more
        GameCanvas.instance.leyReleased(-4);
        Emulator.await("the quantity", () -> ShopScreen.getQuantity() == count + 1);
        ShopScreen.instance.midCmd.action.perform(); // SendAction: paid in lượng, 1 each
        Emulator.await("the goods paid", () -> GameMidlet.player.money[2] == luong - (count + 1));
        assertFalse(ShopScreen.buyDialogOpen);
        new QuitCommand(ShopScreen.instance).perform();
    }

    @Test
    public void tryBuyRefusesWornItemsLevelAndWantOfMoney() throws Exception {
        buy(103, "Bạn muốn mua vật này bằng gì?", "xu");
        Emulator.await("the glasses worn", () -> AppConfig.findByType(30, GameMidlet.player.items) != null);
        ItemShop.getInstance().tryBuy(103);
        assertEquals("Bạn đang sử dụng loại này.", text());
        ItemShop.getInstance().tryBuy(107);
        assertEquals("Bạn chưa đủ cấp độ.", text());
        buy(105, "Bạn muốn mua vật này bằng gì?", "xu");
        assertEquals("Bạn không đủ tiền", text());
        buy(105, "Bạn muốn mua vật này bằng gì?", "lượng");
        assertEquals("Bạn không đủ tiền", text());
    }

    @Test
    public void theServerRefusesABuyItsBalanceDoesNotCover() throws Exception {
        int xu = GameMidlet.player.money[0];
        GameMidlet.player.money[0] = 100000; // the client believes it can pay; the server knows better
        buy(105, "Bạn muốn mua vật này bằng gì?", "xu");
        await("the refusal", "Giao dịch không thành công.");
        GameMidlet.player.money[0] = xu;
        assertNull(AppConfig.findByType(20, GameMidlet.player.items));
    }

    @Test
    public void topUpSendsTheServersSmsAndIsNeverCredited() throws Exception {
        int xu = GameMidlet.player.money[0], luong = GameMidlet.player.money[2];
        new GameMenu(GameMenu.MONEY).perform();
        assertTrue(GameCanvas.overlay.visible);
        new GameMenu(GameMenu.TOP_UP).perform();
        await("the top-up notice", "Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.");
        assertTrue(out.toString("UTF-8").contains("SMS to sms://8077: NAP mua"));
        PacketSender.getInstance().sendEmptyTypeNeg18(); // asks the balance again
        Thread.sleep(500);
        assertEquals(xu, GameMidlet.player.money[0]);
        assertEquals(luong, GameMidlet.player.money[2]);
    }

    @Test
    public void transferPaysTheAmountAndTheAnswerSetsBothBalances() throws Exception {
        int xu = GameMidlet.player.money[0], luong = GameMidlet.player.money[2];
        new ShopItem(WordLists.accountTransfers[0], 0).perform();
        assertSame(GameCanvas.gameState, GameCanvas.dialog);
        GameCanvas.gameState.input.setText("200");
        GameCanvas.instance.leyPressed(-5);
        GameCanvas.instance.leyReleased(-5);
        Emulator.await("the balances", () -> GameMidlet.player.money[0] == xu - 200 && GameMidlet.player.money[2] == luong + 2);
        Emulator.await("the wait dialog closed", () -> !GameCanvas.menuScreen.waiting);

        new ShopItem(WordLists.accountTransfers[1], 2).perform();
        GameCanvas.gameState.input.setText("999");
        new PurchaseAction(new ShopItem("", 2)).perform();
        assertEquals("Bạn không đủ tiền", text());
    }
}
