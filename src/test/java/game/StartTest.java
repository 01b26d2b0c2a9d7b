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
        Emulator.await("the start screen", () -> GameCanvas.currentScreen == GameState.instance);
        assertEquals("127.0.0.1", GameMidlet.serverAddresses[0]);
    }
}
