/*
 * Starts program G from nothing and follows it through the loading screen to the start screen. It
 * then checks the server address and the settings stored on the first start, and, with no key
 * pressed, lets the idle check end the program.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.main.GameCanvas;
import app.main.GameMidlet;
import harness.Emulator;

public class StartTest {

    @Test
    public void startsThroughTheLoadingScreenToTheStartScreen() throws Exception {
        Emulator.start("app.main.GameMidlet");
        Emulator.await("the loading screen", () -> GameCanvas.currentScreen instanceof ScreenState);
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == StartScreen.instance);
        assertEquals("127.0.0.1", GameMidlet.serverAddresses[0]);
        assertEquals(50, Storage.read("ShowName")[3]); // the first start stores the settings, sound 50
        // Issue 6, exit: with no key pressed since the start, the idle check (every 10001 frames,
        // skipped ahead here) ends the program on the start screen.
        GameCanvas.frameCount = 10000;
        Emulator.await("the idle exit", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != GameMidlet.instance);
    }
}
