package unnamed;

/**
 * The map view behind the menus; layout is the map point the view is centred on, which
 * Camera.reset keeps in the middle of the screen whenever the screen size changes. It starts at
 * the map's top-left corner.
 */
public final class MenuScreen {
    public static Point layout;

    static {
        cinitclone();
    }

    public static void cinitclone() {
        layout = new Point(0, 0);
    }

    public static void clears() {
        layout = null;
    }
}
