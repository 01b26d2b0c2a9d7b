package lib;

/** Thin access to MIDP's Display; a null MIDlet means the running one. */
public final class Display {

    private Display() {
    }

    public static javax.microedition.lcdui.Display getDisplay(javax.microedition.midlet.MIDlet midlet) {
        return javax.microedition.lcdui.Display.getDisplay(midlet == null ? MIDlet.running : midlet);
    }
}
