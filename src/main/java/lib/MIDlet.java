package lib;

/** Thin MIDlet over MIDP's; remembers the running one for Display.getDisplay(null). */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {

    static MIDlet running;

    protected MIDlet() {
        running = this;
    }
}
