/*
 * Singleton holding the view height, content height and position that paint uses to draw a track
 * and a proportional thumb at a given x.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * The scroll bar beside a text panel: a track as tall as the view with a thumb showing which part
 * of the content is in view.
 */
public final class Scroller {
	private static Scroller instance;
	private int viewHeight;
	private int contentHeight;
	private int position;

	public static Scroller getInstance() {
		if (instance == null) {
			instance = new Scroller();
		}
		return instance;
	}

	public final void setBounds(int viewHeight, int contentHeight, int position) {
		this.viewHeight = viewHeight;
		this.contentHeight = contentHeight;
		this.position = position;
	}

	/**
	 * Moves the thumb to show the view starting at top; end is where the view's top line ends.
	 */
	public final void scrollTo(int top, int end) {
		// Only top is stored; end has no effect.
		position = top;
	}

	public final void paint(Graphics g, int x) {
		// Nothing is drawn when everything fits. This check also keeps range below from being
		// zero.
		if (contentHeight <= viewHeight || viewHeight <= 0) {
			return;
		}
		// Thumb length is the visible share of the track. For example, view 100 and content 400
		// give 25; the minimum is 8.
		int thumb = viewHeight * viewHeight / contentHeight;
		if (thumb < 8) {
			thumb = 8;
		}
		int range = contentHeight - viewHeight;
		int pos = position < 0 ? 0 : position > range ? range : position;
		g.setColor(Painter.colors[3]);
		g.fillRect(x + 2, 0, 2, viewHeight);
		g.setColor(Painter.colors[1]);
		// Thumb top is proportional to the clamped position. For example, position 150 of range
		// 300 with thumb 25 gives 75 × 150 / 300 = 37.
		g.fillRect(x, (viewHeight - thumb) * pos / range, 6, thumb);
	}
}
