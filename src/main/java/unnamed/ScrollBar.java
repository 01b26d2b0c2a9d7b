/*
 * One shared bar. Its owners set viewSize, contentSize and position through setRange or scrollTo,
 * then paint draws it at the given x, 26 pixels below ChatTabs.marginY. Nothing is drawn when the
 * content fits in the view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Vertical bar beside a scrolling text; the thumb shows which part of the content is in view.
 */
public final class ScrollBar {
    private static ScrollBar instance;
    private int viewSize;
    private int contentSize;
    private int position;

    public static ScrollBar getInstance() {
        if (instance == null) {
            instance = new ScrollBar();
        }
        return instance;
    }

    public final void setRange(int viewSize, int contentSize, int position) {
        this.viewSize = viewSize;
        this.contentSize = contentSize;
        this.position = position;
    }

    /**
     * Moves the thumb to position; when the end is past the content, the thumb goes to the last
     * place it can hold.
     */
    public final void scrollTo(int position, int end) {
        this.position = position;
        // For example, view 100, content 300 and end 250 give 350 > 300, so the position becomes
        // 200, the last full view.
        if (end + viewSize > contentSize) {
            this.position = contentSize - viewSize;
        }
        // Content shorter than the view would give a negative position, so it is held at 0.
        if (this.position < 0) {
            this.position = 0;
        }
    }

    public final void paint(Graphics g, int x) {
        if (contentSize <= viewSize || viewSize <= 0) {
            return;
        }
        int top = ChatTabs.marginY + 26;
        g.setColor(0x294644);
        g.fillRect(x, top, 4, viewSize);
        // The thumb is the visible share of the track, at least 6 pixels: view 100 and content 400
        // give 25.
        int thumb = viewSize * viewSize / contentSize;
        if (thumb < 6) {
            thumb = 6;
        }
        // Maps position 0..content-view onto the free part of the track. content > view was
        // checked above, so the divisor is never zero.
        int thumbY = top + position * (viewSize - thumb) / (contentSize - viewSize);
        g.setColor(0x5EA09B);
        g.fillRect(x, thumbY, 4, thumb);
    }

    public static void clears() {
        instance = null;
    }
}
