/*
 * Runs a MIDlet of the suite headlessly in the test's own JVM and drives it: start, taps, size
 * changes and polling waits with a ten-second limit. All members are static, and taps go to
 * whichever MIDlet MicroEmulator currently runs.
 */
package harness;

import java.util.function.BooleanSupplier;

/** Starts a MIDlet of the suite in MicroEmulator without a window, in the test's own JVM. */
public final class Emulator {

    private Emulator() {
    }

    public static void start(String midlet) {
        // The record store lives in memory, and the system class loader loads the MIDlet, so tests
        // reach its static fields directly.
        org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "src/main/jad/city.jad", midlet });
    }

    /** A tap at x, y, as the phone's screen hands it to the running MIDlet. */
    public static void tap(int x, int y) {
        org.microemu.DisplayAccess display = org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
    }

    /** The size change the platform gives the canvas when a bar appears or goes. */
    public static void sizeChanged(Object canvas, int width, int height) throws Exception {
        // The method is looked up on the canvas's own runtime class, so that class must declare
        // sizeChanged itself; setAccessible opens the protected method.
        java.lang.reflect.Method sizeChanged = canvas.getClass().getDeclaredMethod("sizeChanged", int.class, int.class);
        sizeChanged.setAccessible(true);
        sizeChanged.invoke(canvas, width, height);
    }

    /** Waits up to ten seconds for the condition; fails the test when it never holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the deadline, so one that already holds returns at once;
        // otherwise it is polled every 20 ms.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until no thread runs in the named class, as the reader of a closed connection ends. */
    public static void awaitNoThreadIn(String className) throws InterruptedException {
        await("the end of " + className, () -> Thread.getAllStackTraces().values().stream().noneMatch(
                stack -> java.util.Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(className))));
    }
}
