package game;

// Issue 4: rules of program G's own classes: scroll easing (the canvas loop over Scroll).

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.GameCanvas;
import harness.Emulator;

public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start("app.main.GameMidlet");
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == GameState.instance);
    }

    @Test
    public void scrollingEasesToTheTargetOnlyWithoutDialogAndPullsOverscrollBack() throws Exception {
        Scroll scroll = GameCanvas.scroller;
        // 100 cells of 10x10 in rows of 10: 100x100 of content in a 100x40 view.
        scroll.configure(0, 0, 10, 10, 100, 100, 100, 40, 100);
        assertEquals(60, scroll.maxY);
        GameCanvas.showInfo("x");
        Thread.sleep(100); // a frame begun before the dialog ends first
        Scroll.targetY = 50;
        Thread.sleep(200);
        assertEquals(0, Scroll.offsetY);
        GameCanvas.clearDialog();
        Emulator.await("the target", () -> Scroll.offsetY == 50);
        Scroll.targetY = -30;
        Emulator.await("back to the top", () -> Scroll.offsetY == 0 && Scroll.targetY == 0);
        Scroll.targetY = 90;
        Emulator.await("back to the end", () -> Scroll.offsetY == 60 && Scroll.targetY == 60);
        scroll.scrollTo(15); // row 1: shown from its top
        assertEquals(10, Scroll.targetY);
        scroll.scrollTo(99); // row 9: shown to its bottom, within maxY
        assertEquals(60, Scroll.targetY);
        scroll.enabled = false;
    }
}
