// Program U: the canvas's Scroller easing, its resize and idle exit.
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Emulator;
import main.GameCanvas;
import main.GameMidlet;

public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start("main.GameMidlet");
        Emulator.await("the start panel", () -> GameCanvas.currentScreen == Panel.instance);
    }

    @Test
    public void scrollerEasesToTheTargetAndSnapsBackInside() throws Exception {
        GameCanvas.closeDialog();
        // With maxY 100, a target of 40 is reached by easing. A target past either end is pulled
        // back, and the target itself is reset to that bound.
        GameCanvas.scroller.maxY = 100;
        Scroller.targetY = 40;
        GameCanvas.scroller.active = true;
        Emulator.await("eased to 40", () -> Scroller.scrollY == 40);
        Scroller.targetY = -8;
        Emulator.await("pulled back to 0", () -> Scroller.scrollY == 0 && Scroller.targetY == 0);
        Scroller.targetY = 108;
        Emulator.await("pulled back to the end", () -> Scroller.scrollY == 100 && Scroller.targetY == 100);
        // Turned off so the scroller doesn't move during other tests.
        GameCanvas.scroller.active = false;
    }

    @Test
    public void aChangeOfOneSideResizesTheScreen() throws Exception {
        int width = GameCanvas.width, height = GameCanvas.height;
        Emulator.sizeChanged(GameCanvas.instance, width, height - 20); // a bar appears
        assertEquals(height - 20, GameCanvas.height);
        // Subtraction binds tighter than the shift: with height 320, centerY becomes 150.
        assertEquals(height - 20 >> 1, GameCanvas.centerY);
        Emulator.sizeChanged(GameCanvas.instance, width, height);
        assertEquals(height, GameCanvas.height);
    }

    @Test
    public void aTapOnTheStartPanelKeepsTheProgramFromTheIdleExit() throws Exception {
        Emulator.tap(1, 1);
        // Setting the counter to 10000 reaches the idle check. The wait ends when the counter
        // falls back below it, and the MIDlet still being current shows that the earlier tap kept
        // the program from exiting.
        GameCanvas.frameCount = 10000; // the idle check, skipped ahead
        Emulator.await("the idle check", () -> GameCanvas.frameCount < 10000);
        assertSame(GameMidlet.instance, org.microemu.MIDletBridge.getCurrentMIDlet());
    }
}
