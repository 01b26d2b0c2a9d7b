package game;

// Issue 4: rules of program G's own classes: random ranges, trigonometry and distance
// (RecordStore), scroll easing (the canvas loop over Scroll), the record-store round trip
// (Storage) and resource pack reading (ResourceLoader).

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    public void randomNumbersStayInTheirRanges() {
        boolean low = false, high = false;
        for (int i = 0; i < 2000; i++) {
            int r = RecordStore.randomInt(3, 6);
            assertTrue(r >= 3 && r <= 6);
            low |= r == 3;
            high |= r == 6;
            r = RecordStore.random(5);
            assertTrue(r >= 0 && r < 5);
            r = RecordStore.randomSigned(7);
            assertTrue(r >= 0 && r < 7);
        }
        assertTrue(low && high);
    }

    @Test
    public void trigIsScaledBy1024AndTakesAnyAngle_anglesAndDistances() {
        assertEquals(0, RecordStore.sin(0));
        assertEquals(1024, RecordStore.sin(90));
        assertEquals(-1024, RecordStore.cos(180));
        assertEquals(512, RecordStore.cos(60));
        assertEquals(RecordStore.sin(270), RecordStore.sin(-90));
        assertEquals(RecordStore.cos(60), RecordStore.cos(780));
        assertEquals(359, RecordStore.toTableIndex(-1));
        // Angles turn counter-clockwise with y up; distances truncate.
        assertEquals(0, RecordStore.angle(5, 0));
        assertEquals(45, RecordStore.angle(3, 3));
        assertEquals(90, RecordStore.angle(0, 2));
        assertEquals(180, RecordStore.angle(-1, 0));
        assertEquals(270, RecordStore.angle(0, -7));
        assertEquals(5, RecordStore.distance(1, 1, 4, 5));
        assertEquals(1, RecordStore.distance(0, 0, 1, 1));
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

    @Test
    public void theRecordStoreKeepsOneRecordPerKey() {
        Storage.write("k", new byte[] { 1, 2 });
        Storage.write("k", new byte[] { 3 });
        assertArrayEquals(new byte[] { 3 }, Storage.read("k"));
        Storage.delete("k");
        assertNull(Storage.loadData("k"));
        assertNull(Storage.loadString("none"));
        RecordStore.write("s", "Thành phố");
        assertEquals("Thành phố", Storage.loadString("s"));
        assertEquals("Thành phố", RecordStore.read("s"));
    }

    @Test
    public void aPackGivesItsImagesByNameWhileOpen() {
        ResourceLoader.open("/ongame.av");
        assertEquals(64, ResourceLoader.loadImage("wood").getWidth());
        assertNull(ResourceLoader.loadImage("none"));
        ResourceLoader.close();
        assertNull(ResourceLoader.loadImage("wood"));
        ResourceLoader.open("/none.av");
        assertNull(ResourceLoader.loadImage("wood"));
    }
}
