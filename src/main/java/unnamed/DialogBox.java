/*
 * Popup holding a text input and wrapped prompt text, opened through show or showInfo. Those two
 * differ only in the input type and in whether the close button runs BackMenu or CloseMenu.
 * update, hide and paint go to the TextInput first and then to Popup, while key presses go only to
 * the TextInput.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Popup showing wrapped message text above an 80-pixel-wide TextInput placed near the bottom centre.
 */
public final class DialogBox extends Popup {

    public TextInput box;
    private String[] lines;
    private Action okAction;
    private Action closeAction;

    public DialogBox() {
        box = new TextInput();
        box.width = 80;
        // layout runs after the width is set, since its x offset of -40 is half of the 80-pixel
        // width.
        layout();
        box.contentTop = BaseScreen.padding + 2;
        box.shown = true;
        // The popup's content height follows the input's height.
        contentHeight = box.height;
    }

    public final void layout() {
        // Centres the box horizontally: with centerX 120, x is 80.
        box.x = GameCanvas.centerX - 40;
        box.y = GameCanvas.height - 48;
    }

    public final void onResize() {
        layout();
    }

    public final void keyPressed(int key) {
        box.keyPressed(key);
    }

    public final void show(String text, Action action, int inputType) {
        box.setText("");
        box.setInputType(inputType);
        // Wraps the message to the screen width minus 40. paint reads lines, so show or showInfo
        // must run before the first paint.
        lines = Fonts.font.wrap(text, GameCanvas.width - 40);
        okAction = action;
        closeAction = new BackMenu();
        closeButton = new Button("\u0110\u00F3ng", closeAction);
        okButton = new Button("OK", okAction);
    }

    /**
     * Unlike show, the close button runs CloseMenu and the input type is fixed at 1.
     */
    public final void showInfo(String text, Action action, int b) {
        box.setText("");
        box.setInputType(1);
        lines = Fonts.font.wrap(text, GameCanvas.width - 40);
        okAction = action;
        closeAction = new CloseMenu();
        closeButton = new Button("\u0110\u00F3ng", closeAction);
        okButton = new Button("OK", okAction);
    }

    public final void paint(Graphics g) {
        Drawing.drawFrame(g, GameCanvas.centerX - 55, GameCanvas.height - 87, 110, 69);
        // Moves the text up by half its line count. With height 320, two lines and line height 12,
        // y is 320 - 85 - 12 = 223, and the first line is drawn at 238.
        int y = GameCanvas.height - 35 - 50 - (lines.length >> 1) * Fonts.font.lineHeight();
        for (int i = 0; i < lines.length; i++) {
            Fonts.font.draw(g, lines[i], GameCanvas.centerX, y + 15, 2);
            y += Fonts.font.lineHeight();
        }
        box.paint(g);
        super.paint(g);
    }

    public final void update() {
        box.update();
        super.update();
    }

    public final void hide() {
        box.hide();
        super.hide();
    }
}
