package harness;

import java.util.function.BooleanSupplier;

/** Starts a MIDlet of the suite in MicroEmulator without a window, in the test's own JVM. */
public final class Emulator {

    private Emulator() {
    }

    public static void start(String midlet) {
        org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "src/main/jad/city.jad", midlet });
    }

    /** Waits up to ten seconds for the condition; fails the test when it never holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
