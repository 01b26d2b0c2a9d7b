// Issue 3 (program U): MathUtil angles, distance, random ranges and record store; the canvas's
// Scroller easing; Packet framing on the wire (ConnectionManager, XOR with the chained key).
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Emulator;
import main.GameCanvas;

public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start("main.GameMidlet");
        Emulator.await("the start panel", () -> GameCanvas.currentScreen == Panel.instance);
    }

    @Test
    public void anglesDistanceAndRandomRanges() {
        assertEquals(45, MathUtil.angle(3, 3));
        assertEquals(180, MathUtil.angle(-2, 0));
        assertEquals(270, MathUtil.angle(0, -1));
        assertEquals(-1024, MathUtil.sin(-90));
        assertEquals(5, MathUtil.distance(1, 1, 4, 5));
        boolean low = false, high = false;
        for (int i = 0; i < 2000; i++) {
            int r = MathUtil.random(10), a = MathUtil.randomAbs(10), pick = MathUtil.randomRange(3, 7);
            assertTrue(r >= 0 && r < 10 && a >= 0 && a < 10 && (pick == 3 || pick == 7));
            low |= r == 0;
            high |= r == 9;
        }
        assertTrue(low && high);
    }

    @Test
    public void recordStoreRoundTrip() {
        assertTrue(MathUtil.saveData("hfRules", new byte[] { 1, 2 }));
        MathUtil.saveString("hfRules", "Th\u00e0nh ph\u1ed1"); // replaces the record
        assertEquals("Th\u00e0nh ph\u1ed1", MathUtil.loadString("hfRules"));
        MathUtil.delete("hfRules");
        assertNull(MathUtil.loadData("hfRules"));
    }

    @Test
    public void scrollerEasesToTheTargetAndSnapsBackInside() throws Exception {
        GameCanvas.closeDialog();
        GameCanvas.scroller.maxY = 100;
        Scroller.targetY = 40;
        GameCanvas.scroller.active = true;
        Emulator.await("eased to 40", () -> Scroller.scrollY == 40);
        Scroller.targetY = -8;
        Emulator.await("pulled back to 0", () -> Scroller.scrollY == 0 && Scroller.targetY == 0);
        Scroller.targetY = 108;
        Emulator.await("pulled back to the end", () -> Scroller.scrollY == 100 && Scroller.targetY == 100);
        GameCanvas.scroller.active = false;
    }

    @Test
    public void framesAreXoredWithTheChainedKey() throws Exception {
        ServerSocket peer = new ServerSocket(0);
        ConnectionManager.getInstance().connect("127.0.0.1", peer.getLocalPort());
        NetworkSender.getInstance().start(); // START: 14, no payload
        Socket s = peer.accept();
        byte[] key = { 5, 9, -3, 77 };
        s.getOutputStream().write(new byte[] { -27, 0, 5, 4, 5, 5 ^ 9, 9 ^ -3, -3 ^ 77 });
        DataInputStream in = new DataInputStream(s.getInputStream());
        NetworkSender.getInstance().send((byte) 4, "abc");
        byte[] wire = new byte[3 + 3 + 6];
        in.readFully(wire);
        for (int i = 0; i < wire.length; i++) wire[i] ^= key[i % 4];
        assertArrayEquals(new byte[] { 14, 0, 0, 1, 0, 6, 4, 0, 3, 'a', 'b', 'c' }, wire);
        byte[] frame = { Commands.INFO, 1, 44, 1, 42 }; // 300 bytes: the length is unsigned
        for (int i = 0; i < 303; i++) s.getOutputStream().write((i < 5 ? frame[i] : 'x') ^ key[i % 4]);
        Emulator.await("the message", () -> GameCanvas.overlay == GameCanvas.dialog);
        ConnectionManager.getInstance().close();
        peer.close();
    }
}
