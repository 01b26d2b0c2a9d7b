/*
 * Holds one shared instance whose onResize does nothing.
 */
package unnamed;

/**
 * Box in the middle of the screen, at most 220 pixels wide.
 */
public final class CenterPanel {
    public static CenterPanel instance;

    public final void onResize() {
    }
}
