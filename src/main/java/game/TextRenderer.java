/*
 * Text styles, each pairing a MIDP Font with an RGB colour. The static block makes the shared
 * styles once from four system fonts, and several styles share the same Font object. Every draw
 * call sets the style's font and colour on the Graphics it is given. wrapText splits text into
 * lines that fit a pixel width, for drawing line by line, and create cuts text into pieces by an
 * end mark and a character limit.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's text styles: a device font with a colour. The align argument of the draw methods is
 * 0 for left, 1 for right and 2 for centre, always from the top of the text.
 */
public final class TextRenderer {
	/**
	 * font and defaultFont are separate objects with the same plain white style; compare styles
	 * with equals or by field, not by reference.
	 */
	public static TextRenderer font;
	public static TextRenderer defaultFont;
	public static TextRenderer infoFont;
	public static TextRenderer menuFont;
	public static TextRenderer normalFont;
	public static TextRenderer smallFont;
	public static TextRenderer boldFont;
	public static TextRenderer detailFont;
	public static TextRenderer labelFont;
	public static TextRenderer renderer;
	public static TextRenderer tinyFont;
	public static TextRenderer titleFont;
	public static TextRenderer valueFont;
	public static TextRenderer factory;

	private final Font face;
	private final int color;

	static {
		// The four Font objects are shared between the styles below, so several styles differ only
		// in colour, and boldFont and titleFont are identical.
		Font plain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		Font bold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font smallBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		font = new TextRenderer(plain, 0xffffff);
		defaultFont = new TextRenderer(plain, 0xffffff);
		infoFont = new TextRenderer(small, 0xffffff);
		menuFont = new TextRenderer(bold, 0xffffff);
		normalFont = new TextRenderer(plain, 0x000000);
		smallFont = new TextRenderer(small, 0x404040);
		boldFont = new TextRenderer(bold, 0xffff00);
		detailFont = new TextRenderer(small, 0x3a1e00);
		labelFont = new TextRenderer(smallBold, 0x3a1e00);
		renderer = new TextRenderer(smallBold, 0xffffff);
		tinyFont = new TextRenderer(small, 0xffffff);
		titleFont = new TextRenderer(bold, 0xffff00);
		valueFont = new TextRenderer(bold, 0xc00000);
		// factory is not a new style: it is the very object normalFont holds, so code that checks
		// for one by reference also matches the other.
		factory = normalFont;
	}

	public TextRenderer(Font face, int color) {
		this.face = face;
		this.color = color;
	}

	public final void drawString(Graphics g, String text, int x, int y, int align) {
		// align 1 gives RIGHT, 2 gives HCENTER and any other value, out-of-range ones included,
		// gives LEFT. TOP is always added because MIDP drawString needs one horizontal and one
		// vertical anchor bit.
		int anchor = Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT);
		// The font and colour stay set on g after the call, so later plain g drawing uses them
		// until something else changes them.
		g.setFont(face);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	public final void drawText(Graphics g, String text, int x, int y, int align) {
		// This does not wrap; use wrapText first and draw each line for multi-line text.
		drawString(g, text, x, y, align);
	}

	public final int getHeight() {
		return face.getHeight();
	}

	public final int getWidth(String text) {
		// getWidth and stringWidth give the same result; both measure in this style's Font, so a
		// width measured in one style does not hold for another style's Font.
		return face.stringWidth(text);
	}

	public final int stringWidth(String text) {
		return face.stringWidth(text);
	}

	/**
	 * Breaks the text into lines no wider than width, at spaces where it can and inside a word
	 * only when the word alone is too wide. A newline always starts a new line.
	 */
	public final Vector wrapText(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		// The test is start <= length, not <, so the text after the last newline always yields a
		// line. "ab\n" gives "ab" and "", and an empty text gives one empty line.
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String rest = text.substring(start, end);
			// A segment can need several cuts. Each pass takes one line off the front of rest
			// until what remains fits.
			while (face.stringWidth(rest) > width) {
				int cut = rest.length();
				// cut shrinks from the full length until the prefix fits, but it stops at 1, so at
				// least one character is taken even when a single character is wider than width.
				// That keeps the loop moving.
				while (cut > 1 && face.stringWidth(rest.substring(0, cut)) > width) {
					cut--;
				}
				// lastIndexOf searches back from index cut, so a space sitting at the first
				// character that did not fit still counts. A space at index 0 is ignored so that a
				// line is never cut to empty.
				int space = rest.lastIndexOf(' ', cut);
				if (space > 0) {
					cut = space;
				}
				lines.addElement(rest.substring(0, cut));
				// After a cut at a space, that space is dropped (cut + 1). For example, with width
				// fitting "hello wor" and rest "hello world": cut 9, space 5, the line is "hello"
				// and rest becomes "world".
				rest = rest.substring(space > 0 ? cut + 1 : cut);
			}
			lines.addElement(rest);
			start = end + 1;
		}
		return lines;
	}

	/**
	 * Cuts a quick-chat text into the pieces that are sent one by one: a new piece starts after
	 * each end mark, and no piece is longer than length characters.
	 */
	public final Vector create(String text, String endMark, int length) {
		Vector pieces = new Vector();
		// A null text gives an empty list. An empty text gives one too, because the loop below
		// does not run.
		if (text == null) {
			return pieces;
		}
		if (length <= 0) {
			// A length of zero or less means no limit, since length + 1 is longer than any piece
			// can be.
			length = text.length() + 1;
		}
		int start = 0;
		while (start < text.length()) {
			// The ternary keeps a null endMark from being read at the next step: end is then -1
			// and the piece runs to the end of the text.
			int end = endMark == null || endMark.length() == 0 ? -1 : text.indexOf(endMark, start);
			// The end mark stays at the end of its own piece. For example, "a.b." with "." and no
			// limit gives "a." and "b.".
			end = end < 0 ? text.length() : end + endMark.length();
			if (end - start > length) {
				// The limit can cut before a mark. For example, "hello.x" with "." and length 3:
				// end 6 is capped to 3, giving "hel", then "lo." (exactly 3), then "x".
				end = start + length;
			}
			pieces.addElement(text.substring(start, end));
			start = end;
		}
		return pieces;
	}
}
