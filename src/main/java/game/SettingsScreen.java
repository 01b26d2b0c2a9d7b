/*
 * A singleton overlay that edits three settings rows over the screen that opened it, which keeps
 * being laid out and painted underneath. Rows 0 and 1 toggle between 0 and 1, and row 2 is a level
 * from 0 to 100 whose tenth sets the music volume. save writes all values plus the level as bytes
 * to storage, and load reads them back in the same order. onBack saves and then shows the parent
 * again.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

public final class SettingsScreen extends GameScreen
{
    /**
     * Shared instance, created by getInstance and dropped by clearStatics.
     */
    private static SettingsScreen instance;
    /**
     * Paint counter that cycles through 0 to 3.
     */
    private int frame = 0;
    private int selectedRow = 0;
    private int rowCount = 3;
    /**
     * One toggle per row, 0 or 1; it also picks which option text from soundPairs is shown for
     * that row.
     */
    public int[] values;
    /**
     * Level from 0 to 100 in steps of 10; the volume is level / 10, so 70 gives 7.
     */
    private int level = 0;
    /**
     * Slide-in offset; show starts it at the screen height and layout halves it toward 0.
     */
    private int scrollY;
    private GameScreen parent;
    
    static {
        Static.regClass(66);
        initStatics();
    }
    
    public static SettingsScreen getInstance() {
        if (SettingsScreen.instance == null) {
            SettingsScreen.instance = new SettingsScreen();
        }
        return SettingsScreen.instance;
    }
    
    /**
     * Remembers the current screen as parent before super.show, so parent still refers to the
     * screen underneath.
     */
    public final void show() {
        this.scrollY = GameCanvas.screenHeight;
        Painter.getInstance().drawTitle("C\u00e0i \u0111\u1eb7t", 131, 144, 1);
        this.parent = GameCanvas.currentScreen;
        super.show();
    }
    
    public SettingsScreen() {
        this.values = new int[this.rowCount];
        this.midCmd = new Button("Xong", new DoneAction(this));
    }
    
    /**
     * Saves the current level unchanged, then hands control back to the parent.
     */
    protected final void onBack() {
        this.save(this.level);
        (this.parent).show();
    }
    
    /**
     * Stores one byte per row followed by the level byte; 100 fits in a signed byte, so load reads
     * it back unchanged.
     */
    public final void save(final int level) {
        this.level = level;
        final ByteArrayOutputStream byteArrayOutputStream;
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream = new ByteArrayOutputStream());
        try {
            for (int i = 0; i < this.rowCount; ++i) {
                dataOutputStream.writeByte(this.values[i]);
            }
            dataOutputStream.writeByte(level);
            Storage.write("ShowName", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // The volume is set even when writing failed; a level of 40 gives volume 4.
        MusicPlayer.sound.setVolume(level/10);
    }
    
    public final void load() {
        final byte[] read2;
        // With nothing stored, the defaults stay and the volume is left untouched.
        if ((read2 = Storage.read("ShowName")) == null) {
            return;
        }
        final ByteArrayInputStream byteArrayInputStream1;
        final DataInputStream dataInputStream1 = new DataInputStream(byteArrayInputStream1 = new ByteArrayInputStream(read2));
        try {
            for (int i = 0; i < this.rowCount; ++i) {
                this.values[i] = dataInputStream1.readByte();
            }
            this.level = dataInputStream1.readByte();
            byteArrayInputStream1.close();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        MusicPlayer.sound.setVolume( this.level/10);
    }
    
    public final void handleInput() {
        // Only one key is handled per call, and its flag is cleared so that a held key acts once.
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            this.moveRow(-1);
        }
        else if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            this.moveRow(1);
        }
        else if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            this.adjustValue(-1);
        }
        else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            this.adjustValue(1);
        }
        // Taps only count inside the 131 by 144 panel centred on the canvas.
        if (GameCanvas.pointerTapped && GameCanvas.isPointerInRect(GameCanvas.centerX - 65, GameCanvas.centerY - 72, 131, 144)) {
            // A 25-pixel band at the selected row; taps more than 10 pixels left or right of the
            // value column (x 92) step the value, and a tap near it does nothing.
            if (GameCanvas.isPointerInRect(GameCanvas.centerX - 65, GameCanvas.centerY - 72 + 30 + this.selectedRow * 15, 131, 25)) {
                final int n = GameCanvas.pointerX - (GameCanvas.centerX - 65 + 92);
                if (n < -10) {
                    this.adjustValue(-1);
                }
                else if (n > 10) {
                    this.adjustValue(1);
                }
            }
            else if (GameCanvas.pointerY < GameCanvas.centerY - 72 + 35 + this.selectedRow * 15) {
                this.moveRow(-1);
            }
            else {
                this.moveRow(1);
            }
        }
        super.handleInput();
    }
    
    /**
     * Wraps around: moving up from row 0 lands on row 2.
     */
    private void moveRow(final int n) {
        this.selectedRow += n;
        if (this.selectedRow < 0) {
            this.selectedRow = this.rowCount - 1;
        }
        if (this.selectedRow >= this.rowCount) {
            this.selectedRow = 0;
        }    
    }
    
    private void adjustValue(final int n) {
        // The level row steps by 10 and wraps, so stepping left at 0 gives 100 and stepping right
        // at 100 gives 0.
        if (this.selectedRow == 2) {
            this.level += n * 10;
            if (this.level < 0) {
                this.level = 100;
            }
            if (this.level > 100) {
                this.level = 0;
            }
            return;
        }
        // Other rows flip between 0 and 1 whichever way the step goes.
        if (this.values[this.selectedRow] == 0) {
            this.values[this.selectedRow] = 1;
        }
        else {
            this.values[this.selectedRow] = 0;
        }
    }
    
    public final void layout() {
        this.parent.layout();
        if (this.scrollY != 0) {
            // Halves the offset each frame: 320, 160, 80 and so on down to 1, then 0.
            this.scrollY += (-this.scrollY >> 1);
            if (this.scrollY < 0) {
                this.scrollY = 0;
            }
        }
    }
    
    public final void paint(final Graphics graphics) {
        this.parent.paint(graphics);
        final Graphics graphics2 = graphics;
        final SettingsScreen settingsScreen = this;
        // Resets to the absolute origin, then applies the slide offset so that the whole panel
        // moves together.
        graphics2.translate(-graphics2.getTranslateX(), -graphics2.getTranslateY());
        graphics2.translate(0, settingsScreen.scrollY);
        Painter.getInstance().paint(graphics2);
        graphics2.translate(GameCanvas.centerX - 65, GameCanvas.centerY - 72);
        graphics2.translate(0, 25);
        if (settingsScreen.frame >= 4) {
            settingsScreen.frame = 0;
        }
        for (int int1 = 0; int1 < settingsScreen.rowCount; ++int1) {
            // Column 2 of each soundPairs row holds the row label; columns 0 and 1 hold the option
            // texts.
            TextRenderer.labelFont.drawText(graphics2, WordLists.soundPairs[int1][2], 10, 10 + int1 * 15, 0);
            TextRenderer.labelFont.drawText(graphics2, WordLists.soundPairs[int1][settingsScreen.values[int1]], 92, 10 + int1 * 15, 2);
            int n = 0;
            // The arrows sit half the text width plus 5 pixels either side of x 90; the last row
            // gets 10 pixels more room.
            int n2 = TextRenderer.labelFont.stringWidth(WordLists.soundPairs[int1][settingsScreen.values[int1]]) / 2 + 5;
            if (int1 == settingsScreen.selectedRow) {
                n = 1;
            }
            if (int1 == settingsScreen.rowCount - 1) {
                n2 += 10;
            }
            // Frame 1 highlights the arrows of the selected row only.
            Painter.arrows.drawArrow(n, 90 - n2, 15 + int1 * 15, 0, graphics2);
            Painter.arrows.drawArrow(n, n2 + 90, 15 + int1 * 15, 3, graphics2);
        }
        // The level number is drawn at the value position of the last row, y 40 = 10 + 2 * 15.
        TextRenderer.labelFont.drawText(graphics2, String.valueOf(settingsScreen.level), 92, 40, 2);
        ++settingsScreen.frame;
        super.paint(graphics);
    }
    
    public static void initStatics() {
    }
    
    public static void clearStatics() {
        SettingsScreen.instance = null;
    }
}
