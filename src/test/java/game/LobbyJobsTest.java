// Issue 10 (program G): the lobby and its tables with passwords, match results, the mini games
// (banca, cauca, veso) and fishing (Rope, auto cast), against the stand-in server.
package game;

import static game.ShopJobsTest.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;

public class LobbyJobsTest {

    /**
     * Every test shares this one log in as "choi".
     */
    @BeforeClass
    public static void start() throws Exception {
        logIn("choi");
    }

    /** Chooses the table at index and types the password into the asked field. */
    static void enter(int index, String password) {
        // The middle command on the selected table opens the password field; key(-5) confirms the
        // typed text, so an empty string enters a table without a password.
        TableListScreen.getInstance().selectedIndex = index;
        TableListScreen.getInstance().midCmd.action.perform();
        GameCanvas.gameState.input.setText(password);
        key(-5);
    }

    @Test
    public void lobbyTablesAndTablePasswordsThenTheResults() throws Exception {
        GameCanvas.clearDialog();
        GameScreen from = GameCanvas.currentScreen;
        new GameMenu(GameMenu.LOBBY).perform();
        key(-2); // down to the second room
        Emulator.await("the second room", () -> LobbyScreen.roomId == 1);
        LobbyScreen.getInstance().midCmd.action.perform();
        Emulator.await("the table list", () -> GameCanvas.currentScreen == TableListScreen.getInstance());
        assertEquals(1, TableListScreen.getInstance().roomId);
        assertEquals(6, TableListScreen.getInstance().tables.size());

        // Table 2 first opens with no password, then gets "bimat"; after that a wrong password is
        // refused and the right one lets the player in.
        enter(2, "");
        await("Bạn đã vào bàn 2.");
        press("Đặt mật khẩu");
        GameCanvas.gameState.input.setText("bimat");
        key(-5);
        await("Đã đặt mật khẩu cho bàn chơi.");
        enter(2, "sai");
        await("Sai mật khẩu bàn.");
        enter(2, "bimat");
        await("Bạn đã vào bàn 2.");

        press("Vào bàn"); // ShowTableAction: the table's scene, and the match's results
        Emulator.await("the results", () -> GameCanvas.dialog == ResultListScreen.getInstance());
        // The first row of the results is this player's, with outcome 0.
        MatchResult row = (MatchResult) ResultListScreen.getInstance().results.elementAt(0);
        assertEquals("choi", row.name);
        assertEquals(0, row.outcome);
        ResultListScreen.getInstance().okButton.action.perform();
        assertNull(GameCanvas.dialog);
        // Closing the table list returns to the screen shown before the lobby opened.
        TableListScreen.getInstance().rightCmd.action.perform(); // LobbyCloseAction
        assertSame(from, GameCanvas.currentScreen);
    }

    @Test
    public void miniGamesShowTheServersAnswer() throws Exception {
        int xu = GameMidlet.player.money[0];
        new VesoAction().perform();
        await("Vé số ");
        // Either the ticket cost 10 xu, or it won and the balance rose by 90 in all.
        Emulator.await("the ticket paid", () -> GameMidlet.player.money[0] == xu - 10 || GameMidlet.player.money[0] == xu + 90);
        new CaucaAction().perform();
        // Both answers of the server pass, a lost fish or a catch.
        Emulator.await("the catch", () -> text().equals("Cá đã thoát.") || text().startsWith("Bạn câu được"));
        new BancaAction().perform();
        Emulator.await("the sale", () -> text().startsWith("Bạn bán ") || text().equals("Bạn không có cá để bán."));
    }

    @Test
    public void theLineIsCastFliesBitesIsPulledAndAutoCastRepeatsIt() throws Exception {
        // Category 13 opens an area with its shop grid over it.
        CommandRouter.getInstance().send(13, -1); // an area
        Emulator.await("the area", () -> GameCanvas.currentScreen == ShopScreen.instance && ItemShop.getInstance().category == 13);
        ShopScreen.instance.rightCmd.action.perform(); // closes the shop grid: the area
        Rope rope = AutoCast.getInstance().rope;
        // swingTimer -1 marks the line at rest; key '1' starts it at 0.
        assertEquals(-1, rope.swingTimer); // idle

        key('1');
        assertEquals(0, rope.swingTimer); // the cast begins
        assertSame(GameMidlet.player, rope.owner);
        Emulator.await("the line flying", () -> rope.swingTimer == -1 && rope.state == 0);
        Emulator.await("the line settled", () -> rope.state == 1);
        Emulator.await("the bite", () -> rope.hooked);
        Emulator.await("the pull", () -> rope.released);
        // The number of pulls made equals the result AutoCast was given.
        assertEquals(AutoCast.getInstance().result, rope.pullCount);
        // AutoCast drops out of GameCanvas.updatables once the catch is over.
        Emulator.await("the catch over", () -> !GameCanvas.updatables.contains(AutoCast.getInstance()));

        new EnableAutoCastAction().perform();
        GameCanvas.clearDialog();
        AutoCast.cast();
        Emulator.await("the first pull", () -> rope.released);
        // With auto cast on, a released line is cast again: released goes false and swingTimer
        // starts anew.
        Emulator.await("the cast repeated", () -> !rope.released && rope.swingTimer >= 0);
        new DisableAutoCastAction().perform();
        assertFalse(AutoCast.enabled);
        Emulator.await("the last catch over", () -> !GameCanvas.updatables.contains(AutoCast.getInstance()));
    }
}
