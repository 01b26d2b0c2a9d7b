// Issue 3 (program U): the canvas's Scroller easing.
package unnamed;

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
}
