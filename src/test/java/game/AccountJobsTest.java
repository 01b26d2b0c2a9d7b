/*
 * Drives the MIDlet through the Emulator with key codes, pointer taps and direct calls, and checks
 * results through screen and dialog fields, stored records and printed console output. One MIDlet
 * and one Server serve every test: start launches them once, and home brings the program back to
 * the start screen before each test. The helpers sleep between steps so the game loop handles each
 * key before the next arrives.
 */
package game;

// Issue 6: program G's start-screen and account jobs (register, recover password, call support,
// create a character, clear memory, terms link, licence key, log out, exit), driven by keys
// and soft keys against the stand-in server and the SMS stand-in. The jobs that end the program
// run last (names sort by job number); the idle exit is seen in StartTest, where no key was pressed.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;
import harness.Server;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJobsTest {

    /**
     * Collects everything printed to System.out, so awaitOutput can wait for lines the Emulator
     * prints, such as the SMS and URL traces.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Server server;

    @BeforeClass
    public static void start() throws Exception {
        final PrintStream console = System.out;
        // Each byte is copied both to out and to the real console, so the output stays visible
        // while being captured.
        System.setOut(new PrintStream(new OutputStream() {
            public synchronized void write(int b) {
                out.write(b);
                console.write(b);
            }
        }, true));
        server = Server.start("anna:pw", "dan:pw3:new"); // dan has no character yet
        Emulator.start("app.main.GameMidlet");
        // Tests may begin only once the start screen is current.
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == StartScreen.instance);
    }

    /** A fresh start screen as after a restart, disconnected, every city at the stand-in server. */
    static void home() throws Exception {
        if (GameCanvas.currentScreen == CityMapScreen.instance) { // the game data asked for at log in comes first
            Emulator.await("the game data", () -> Storage.read("avItems") != null);
        }
        // Drops the start screen and registration state and the expired licence flag, then
        // ResetAllAction brings the program back to its start.
        StartScreen.instance = null;
        RegisterScreen.clears();
        LicenseInfo.expired = false;
        new ResetAllAction().perform();
        // Every city has its own port entry; pointing all of them at the Server lets any city
        // chosen log in.
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) {
            GameMidlet.serverPorts[i] = server.port();
        }
    }

    static void key(int... codes) throws InterruptedException {
        for (int code : codes) {
            Thread.sleep(50); // lets a frame begun before the test's last step end first
            GameCanvas.instance.keyPressed(code);
            GameCanvas.instance.keyReleased(code);
            // The second pause gives the loop time to act on the key before the next one.
            Thread.sleep(120);
        }
    }

    static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            // Each character is sent as its own key code, so text fields receive it as a typed
            // character.
            key(text.charAt(i));
        }
    }

    /** Opens the start menu and chooses its line at index. */
    static void menu(int index) throws InterruptedException {
        // -6 opens the menu, each -2 moves down one line and -5 chooses, so menu(2) picks the
        // third line.
        key(-6);
        for (int i = 0; i < index; i++) {
            key(-2);
        }
        key(-5);
    }

    static void tap(int x, int y) throws InterruptedException {
        Emulator.tap(x, y);
        Thread.sleep(120);
    }

    static void logIn(String name, String password) throws InterruptedException {
        // Moves down into the name field, then into the password field, and -5 submits.
        key(-2);
        type(name);
        key(-2);
        type(password);
        key(-5);
    }

    static void awaitDialog(final String text) throws InterruptedException {
        // Holds once the message dialog is up and its text begins with text, so only the start of
        // a long message needs to match.
        Emulator.await("\"" + text + "\"", () -> GameCanvas.dialog == GameCanvas.messageDialog
                && GameCanvas.messageDialog.message.startsWith(text));
    }

    static void awaitOutput(final String text) throws InterruptedException {
        // Searches all captured output, so lines from earlier tests also count unless out was
        // reset.
        Emulator.await(text, () -> out.toString().contains(text));
    }

    @Test
    public void job0CityChosenByKeysAndPointerConnectsToItsAddress() throws Exception {
        home();
        // A socket opened and closed at once leaves a port nothing listens on, so only city 2 can
        // connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        for (int i = 0; i < GameMidlet.serverPorts.length; i++) {
            GameMidlet.serverPorts[i] = i == 2 ? server.port() : closed.getLocalPort();
        }
        StartScreen screen = StartScreen.getInstance();
        // Three presses of -4 end on index 3 and the tap steps back to 2, the only city that can
        // connect, so reaching the map shows that the chosen city's port is used.
        key(-4, -4, -4);
        assertEquals(3, screen.serverIndex);
        // A tap on the left half of the city row goes back one city.
        tap(GameCanvas.centerX - 40, GameCanvas.centerY - 46);
        Emulator.await("the city before", () -> screen.serverIndex == 2);
        logIn("anna", "pw");
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
    }

    @Test
    public void job1and4RegisterUnpaidThenCreateCharacter() throws Exception {
        home();
        menu(0);
        assertTrue(GameCanvas.currentScreen == RegisterScreen.getInstance());
        type("Bea");
        key(-2);
        type("pw2");
        key(-6); // "Đăng ký"
        // The SMS is only printed, with the name lowercased, then the keyword and the password, so
        // no account is created by it.
        awaitOutput("SMS to sms://8077: bea DK pw2");
        awaitDialog("Đã gửi thông tin đăng ký thành công.");
        key(-5, -7); // OK, "Đóng"
        assertTrue(GameCanvas.currentScreen == StartScreen.instance);
        logIn("bea", "pw2"); // the SMS is billing, never paid here: no account
        awaitDialog("Tài khoản bea không tồn tại.");
        key(-5);
        home();
        // This account has no character yet, so logging in leads to the character screen instead
        // of the map.
        logIn("dan", "pw3");
        Emulator.await("the character screen", () -> GameCanvas.currentScreen == Navigator.getInstance());
        byte gender = GameMidlet.player.gender;
        // -4 flips the gender between 1 and 2, whichever it was; -5 confirms and the map follows.
        key(-4);
        assertEquals(gender == 2 ? 1 : 2, GameMidlet.player.gender);
        key(-5);
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
    }

    @Test
    public void job1RegisterRefusedForTakenOrEmptyName() throws Exception {
        home();
        menu(0);
        type("anna");
        key(-6);
        awaitDialog("Tên anna đã có người dùng.");
        // After OK, four backspaces erase the four letters of the taken name, leaving the name
        // empty for the next -6.
        key(-5, '\b', '\b', '\b', '\b', -6);
        awaitDialog("Bạn chưa nhập tên.");
        key(-5);
        // A phone that cannot send the SMS.
        GameMidlet.sendSms("x DK y", "nosuch://8077", new NoopAction(), new FailRegisterAction());
        awaitDialog("Không thể gởi tin nhắn đăng ký.");
    }

    @Test
    public void job2RecoverPasswordHint() throws Exception {
        home();
        key(-6);
        // A tap on the second line of the menu (six lines rising from above the soft keys).
        int line = TextRenderer.labelFont.getHeight() + 6;
        tap(20, GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - 13 - 9 * line / 2);
        awaitDialog("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
    }

    @Test
    public void job3SupportAsksTheServerThenCalls() throws Exception {
        home();
        // The first choice asks the server for the support number and shows it; the second choice
        // calls the number, which the Emulator prints as a URL request.
        menu(2);
        awaitDialog("Số điện thoại hỗ trợ");
        assertEquals("19000000", StartScreen.getInstance().phoneNumber);
        key(-5);
        menu(2);
        awaitOutput("handle the following URL: tel:" + GameCanvas.getContact());
    }

    @Test
    public void job5ClearMemoryDeletesTheImageCache() throws Exception {
        home();
        // A small record under the image cache's name, so its removal can be seen.
        Storage.write("avatarImgData", new byte[] { 0, 0 });
        menu(3);
        awaitDialog("Bạn có chắc muốn xóa bộ nhớ tạm không?");
        key(-5);
        awaitDialog("Đã xóa bộ nhớ tạm");
        assertNull(Storage.loadData("avatarImgData"));
    }

    @Test
    public void job6ChatHelpersAreRefusedToAnAccountNotAmongTheFourMembers() throws Exception {
        home();
        // This account is not one of the four, so each chat helper answers with the same refusal.
        logIn("anna", "pw");
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
        for (int entry : new int[] { 2, 3 }) { // "Chat từ vựng", "Mở chat"
            // Clearing before each round keeps the earlier refusal from satisfying the next
            // awaitDialog.
            GameCanvas.clearDialog();
            key(-6, -5); // menu, "Tiện ích"
            // Moves down entry times from the submenu's first line: 2 and 3 reach the two chat
            // helpers.
            for (int i = 0; i < entry; i++) key(-2);
            key(-5);
            awaitDialog("Chức năng này đang trong giai đoạn xây dựng.");
        }
        GameCanvas.clearDialog();
    }

    @Test
    public void job7WrongLicenceKeyRefusedAndNothingStored() throws Exception {
        home();
        // The expired dialog carries the value computeImei returns.
        GameCanvas.instance.showTrialExpired();
        awaitDialog("Đã hết hạn dùng thử ! Bạn gửi mã số này (" + GameCanvas.computeImei() + ")");
        key(-5);
        // OK opens the key input in gameState.
        Emulator.await("the key input", () -> GameCanvas.dialog == GameCanvas.gameState);
        type("12345");
        key(-5);
        awaitDialog("Mã đăng ký không đúng !");
        // A wrong key leaves no avReg record, and closing the refusal goes back to the expired
        // dialog.
        assertNull(RecordStore.read("avReg"));
        key(-5);
        awaitDialog("Đã hết hạn dùng thử !");
    }

    @Test
    public void job8LogOutClosesTheConnection() throws Exception {
        home();
        logIn("anna", "pw");
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
        // Setting it to 0 first shows that logging out restores the retry count to 8.
        GameMidlet.maxRetries = 0;
        key(-7);
        awaitDialog("Bạn có muốn đăng xuất không ?");
        key(-5);
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == StartScreen.instance);
        assertFalse(GameClient.getInstance().connected);
        assertEquals(8, GameMidlet.maxRetries);
    }

    @Test
    public void job9ExitAndTheTermsLinkEndTheProgram() throws Exception {
        home();
        logIn("anna", "pw");
        Emulator.await("the city map", () -> GameCanvas.currentScreen == CityMapScreen.instance);
        key(-6, -1, -5); // menu, up from the first line to the last ("Thoát"), choose
        awaitDialog("Bạn có muốn thoát không ?");
        key(-5);
        awaitOutput("notifyDestroyed");
        // The program has ended; the terms link is seen to end it again.
        out.reset();
        // OpenTermsAction prints its URL request and then ends the program again.
        new OpenTermsAction().perform();
        awaitOutput("handle the following URL: http://gamestudio.example/dieukhoan.htm");
        awaitOutput("notifyDestroyed");
    }
}
