/*
 * Checks rules inside program G's own classes on one MIDlet started for the class: Scroll's easing
 * and clamping as the canvas loop drives it, layout after a size change, the idle check held off
 * by a tap, and TextInput's key handling. The tests change shared statics, so they disable or
 * restore what they touched.
 */
package game;

// Issue 4: rules of program G's own classes: scroll easing (the canvas loop over Scroll).
// Issues 21, 22: the canvas's resize and idle exit; the text field's keys.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;

public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start("app.main.GameMidlet");
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == StartScreen.instance);
    }

    @Test
    public void scrollingEasesToTheTargetOnlyWithoutDialogAndPullsOverscrollBack() throws Exception {
        Scroll scroll = GameCanvas.scroller;
        // 100 cells of 10x10 in rows of 10: 100x100 of content in a 100x40 view.
        scroll.configure(0, 0, 10, 10, 100, 100, 100, 40, 100);
        // maxY is the content height minus the view height: 100 - 40 = 60.
        assertEquals(60, scroll.maxY);
        GameCanvas.showInfo("x");
        Thread.sleep(100); // a frame begun before the dialog ends first
        Scroll.targetY = 50;
        Thread.sleep(200);
        // While the dialog is up the loop leaves the offset alone, so 200 ms after the new target
        // it is still 0.
        assertEquals(0, Scroll.offsetY);
        GameCanvas.clearDialog();
        Emulator.await("the target", () -> Scroll.offsetY == 50);
        Scroll.targetY = -30;
        // A target above the top is pulled back, and the target itself is reset to 0 along with
        // the offset.
        Emulator.await("back to the top", () -> Scroll.offsetY == 0 && Scroll.targetY == 0);
        Scroll.targetY = 90;
        Emulator.await("back to the end", () -> Scroll.offsetY == 60 && Scroll.targetY == 60);
        scroll.scrollTo(15); // row 1: shown from its top
        // 15 / 10 gives row 1, and a row 10 high starts at 1 * 10 = 10.
        assertEquals(10, Scroll.targetY);
        scroll.scrollTo(99); // row 9: shown to its bottom, within maxY
        // Row 9 ends at 100; minus the 40 of the view that is 60, which is also maxY.
        assertEquals(60, Scroll.targetY);
        // Disabling the shared scroller keeps it from moving during later tests.
        scroll.enabled = false;
    }

    @Test
    public void aChangeOfOneSideLaysTheScreenOutAgain() throws Exception {
        int width = GameCanvas.screenWidth, height = GameCanvas.screenHeight;
        Emulator.sizeChanged(GameCanvas.instance, width, height - 20); // a bar appears
        assertEquals(height - 20, GameCanvas.screenHeight);
        // Subtraction binds before the shift, so centerY is half the new height; for example 320
        // gives 300 and then 150.
        assertEquals(height - 20 >> 1, GameCanvas.centerY);
        // Restores the height for the other tests.
        Emulator.sizeChanged(GameCanvas.instance, width, height);
        assertEquals(height, GameCanvas.screenHeight);
    }

    @Test
    public void aTapOnTheStartScreenKeepsTheProgramFromTheIdleExit() throws Exception {
        Emulator.tap(1, 1);
        GameCanvas.frameCount = 10000; // the idle check, skipped ahead
        // The counter only falls below 10000 once the loop has passed the check and restarted its
        // count.
        Emulator.await("the idle check", () -> GameCanvas.frameCount < 10000);
        // The MIDlet still being current shows that the tap counted as activity.
        assertSame(GameMidlet.instance, org.microemu.MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void textFieldKeysChangeOnlyWhatTheyTyped() throws Exception {
        TextInput field = new TextInput(); // a phone keypad first: no letter key was pressed yet
        field.setCompact(0); // at most 40 characters
        String full = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
        field.setText(full);
        field.handleKey('3');
        field.handleKey('3'); // full: neither press types, so the second changes nothing
        assertEquals(full, field.getText());

        field.setText("");
        for (char c : "x-y-".toCharArray()) field.handleKey(c); // a full keyboard
        assertEquals("x-y-", field.getText());
        field.handleKey('-'); // a second '-' at once: "_"
        assertEquals("x-y_", field.getText());
        field.setText("");
        field.setInputType(2); // letters and digits only
        field.handleKey('-');
        field.handleKey('-');
        assertEquals("", field.getText());
    }
}
