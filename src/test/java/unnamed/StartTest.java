/*
 * Starts the client in the emulator and checks that it shows a StartScreen, then reaches the start
 * panel, and that server host entry 5 is the local address.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import harness.Emulator;
import main.GameCanvas;
import main.GameMidlet;

public class StartTest {

    @Test
    public void startsThroughTheStartScreenToTheStartPanel() throws Exception {
        Emulator.start("main.GameMidlet");
        Emulator.await("the start screen", () -> GameCanvas.currentScreen instanceof StartScreen);
        Emulator.await("the start panel", () -> GameCanvas.currentScreen == Panel.instance);
        assertEquals("127.0.0.1", GameMidlet.serverHosts[5]);
    }
}
