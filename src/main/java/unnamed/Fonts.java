/*
 * Wraps a system font with a fixed colour and draws text with a simple anchor code. The static
 * instances are the game's styles, made by initStatics; splitLines and wrap break text into lines
 * that fit a pixel width, measured with the same font used for drawing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A device font in one colour. The anchor of draw and drawString is 0 for left, 1 for right and
 * 2 for centred on x, always with y at the top of the text.
 */
public final class Fonts {
    public static Fonts font;
    public static Fonts textFont;
    public static Fonts chatFont;
    public static Fonts smallFont;
    public static Fonts labelFont;
    public static Fonts alertFont;
    public static Fonts numberFont;
    public static Fonts timerFont;

    private final Font face;
    private final int color;

    static {
        initStatics();
    }

    /**
     * All styles use the small system face; they differ only in bold and colour: labels yellow,
     * alerts red, the rest white.
     */
    public static void initStatics() {
        font = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
        textFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
        chatFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
        smallFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
        labelFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFF00);
        alertFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFF0000);
        numberFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
        timerFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    }

    public Fonts(int style, int size, int color) {
        face = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public final int lineHeight() {
        return face.getHeight();
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(face);
        g.setColor(color);
        // Any anchor other than 1 or 2 draws left aligned.
        int graphicsAnchor = Graphics.TOP | Graphics.LEFT;
        if (anchor == 1) {
            graphicsAnchor = Graphics.TOP | Graphics.RIGHT;
        } else if (anchor == 2) {
            graphicsAnchor = Graphics.TOP | Graphics.HCENTER;
        }
        g.drawString(text, x, y, graphicsAnchor);
    }

    public final void draw(Graphics g, String text, int x, int y, int anchor) {
        drawString(g, text, x, y, anchor);
    }

    /**
     * Breaks text into lines no wider than width, at spaces where it can and at '\n' always; a
     * word wider than width is cut.
     */
    public final Vector splitLines(String text, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int length = text.length();
        int start = 0;
        // Runs one more pass when the text ends in a space or '\n', with an empty word; empty text
        // gives no lines at all.
        while (start <= length) {
            int end = start;
            // end stops at the next space or '\n', so consecutive separators give empty words.
            while (end < length && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line.toString() + " " + word;
            // A single character on an empty line is kept even when it is wider than width, so a
            // line always makes progress.
            if (face.stringWidth(joined) <= width || line.length() == 0 && word.length() <= 1) {
                line = new StringBuffer(joined);
            } else if (line.length() > 0 && face.stringWidth(word) <= width) {
                lines.addElement(line.toString());
                line = new StringBuffer(word);
            } else {
                // A word too long for one line is cut into pieces that fit.
                if (line.length() > 0) {
                    lines.addElement(line.toString());
                }
                line = new StringBuffer();
                for (int i = 0; i < word.length(); i++) {
                    // A piece always gets at least one character, so a character wider than width
                    // still goes on its own line and the loop ends.
                    if (line.length() > 0 && face.stringWidth(line.toString() + word.charAt(i)) > width) {
                        lines.addElement(line.toString());
                        line = new StringBuffer();
                    }
                    line.append(word.charAt(i));
                }
            }
            // A '\n' always ends the line, even an empty one, so "a\n\nb" gives "a", "" and "b".
            if (end < length && text.charAt(end) == '\n') {
                lines.addElement(line.toString());
                line = new StringBuffer();
            }
            start = end + 1;
        }
        // A trailing empty line is not added, except one already ended by '\n'.
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }

    /**
     * Same lines as splitLines, copied into an array in order.
     */
    public final String[] wrap(String text, int width) {
        Vector lines = splitLines(text, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
