// Issue 10 (program G): the lobby and its tables with passwords, match results, the mini games
// (banca, cauca, veso) and fishing (Rope, auto cast), against the stand-in server.
package game;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;
import harness.Server;

public class LobbyJobsTest {

    static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = Server.start("choi:pw");
        Emulator.start("app.main.GameMidlet");
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) {
            GameMidlet.serverPorts[i] = server.port();
        }
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == GameState.instance);
        new ConnectAndSendAction("choi pw").perform();
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
    }

    static void fire() {
        GameCanvas.instance.leyPressed(-5);
        GameCanvas.instance.leyReleased(-5);
    }

    /** Chooses the table at index and types the password into the asked field. */
    static void enter(int index, String password) throws Exception {
        TableListScreen.getInstance().selectedIndex = index;
        TableListScreen.getInstance().midCmd.action.perform();
        assertSame(GameCanvas.gameState, GameCanvas.dialog);
        GameCanvas.gameState.input.setText(password);
        fire();
    }

    static void await(String message) throws Exception {
        Emulator.await(message, () -> {
            try { return message.equals(ShopJobsTest.text()); } catch (Exception e) { return false; }
        });
    }

    @Test
    public void lobbyTablesAndTablePasswordsThenTheResults() throws Exception {
        GameCanvas.clearDialog(); // what an earlier test left open
        GameScreen from = GameCanvas.currentScreen;
        new GameMenu(GameMenu.LOBBY).perform();
        assertSame(LobbyScreen.getInstance(), GameCanvas.currentScreen);
        GameCanvas.instance.leyPressed(-2); // down to the second room
        GameCanvas.instance.leyReleased(-2);
        Emulator.await("the second room", () -> LobbyScreen.roomId == 1);
        LobbyScreen.getInstance().midCmd.action.perform();
        Emulator.await("the table list", () -> GameCanvas.currentScreen == TableListScreen.getInstance());
        assertEquals(1, TableListScreen.getInstance().roomId);
        assertEquals(6, TableListScreen.getInstance().tables.size());

        enter(2, "");
        await("Bạn đã vào bàn 2.");
        ShopJobsTest.press("Đặt mật khẩu");
        GameCanvas.gameState.input.setText("bimat");
        fire();
        await("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");

        enter(2, "sai");
        await("Sai mật khẩu bàn.");
        enter(2, "bimat");
        await("Bạn đã vào bàn 2.");

        ShopJobsTest.press("Vào bàn"); // ShowTableAction: the table's scene, and the match's results
        Emulator.await("the results", () -> GameCanvas.dialog == ResultListScreen.getInstance());
        MatchResult row = (MatchResult) ResultListScreen.getInstance().results.elementAt(0);
        assertEquals("choi", row.name);
        assertEquals(0, row.outcome);
        ResultListScreen.getInstance().okButton.action.perform();
        assertNull(GameCanvas.dialog);

        TableListScreen.getInstance().rightCmd.action.perform(); // LobbyCloseAction
        assertSame(from, GameCanvas.currentScreen);
    }

    @Test
    public void miniGamesShowTheServersAnswer() throws Exception {
        int xu = GameMidlet.player.money[0];
        new VesoAction().perform();
        Emulator.await("the ticket", () -> {
            try { String t = ShopJobsTest.text(); return t != null && t.startsWith("Vé số "); } catch (Exception e) { return false; }
        });
        Emulator.await("the ticket paid", () -> GameMidlet.player.money[0] == xu - 10 || GameMidlet.player.money[0] == xu + 90);
        new CaucaAction().perform();
        Emulator.await("the catch", () -> {
            try { String t = ShopJobsTest.text(); return "Cá đã thoát.".equals(t) || t.startsWith("Bạn câu được"); } catch (Exception e) { return false; }
        });
        new BancaAction().perform();
        Emulator.await("the sale", () -> {
            try { String t = ShopJobsTest.text(); return t.startsWith("Bạn bán ") || t.equals("Bạn không có cá để bán."); } catch (Exception e) { return false; }
        });
    }

    @Test
    public void theLineIsCastFliesBitesIsPulledAndAutoCastRepeatsIt() throws Exception {
        CommandRouter.getInstance().send(13, -1); // an area
        Emulator.await("the area", () -> GameCanvas.currentScreen == ShopScreen.instance && ItemShop.getInstance().category == 13);
        ShopScreen.instance.rightCmd.action.perform(); // closes the shop grid: the area
        assertTrue(GameCanvas.currentScreen instanceof ItemShop);
        Rope rope = AutoCast.getInstance().rope;
        assertEquals(-1, rope.swingTimer); // idle

        GameCanvas.instance.leyPressed('1');
        GameCanvas.instance.leyReleased('1');
        assertEquals(0, rope.swingTimer); // the cast begins
        assertSame(GameMidlet.player, rope.scene);
        Emulator.await("the line flying", () -> rope.swingTimer == -1 && rope.state == 0);
        Emulator.await("the line settled", () -> rope.state == 1);
        Emulator.await("the bite", () -> rope.hooked);
        Emulator.await("the pull", () -> rope.released);
        assertEquals(AutoCast.getInstance().result, rope.pullCount);
        Emulator.await("the catch over", () -> !GameCanvas.updatables.contains(AutoCast.getInstance()));

        new EnableAutoCastAction().perform();
        assertTrue(AutoCast.enabled);
        GameCanvas.clearDialog();
        AutoCast.cast();
        Emulator.await("the first pull", () -> rope.released);
        Emulator.await("the cast repeated", () -> !rope.released && rope.swingTimer >= 0);
        new DisableAutoCastAction().perform();
        assertFalse(AutoCast.enabled);
    }
}
