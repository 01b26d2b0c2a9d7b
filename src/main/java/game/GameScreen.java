/*
 * Base for full-screen views that carry left, middle and right soft-key commands. Each screen
 * paints the command labels, a traffic or status line and a notification count, and routes taps
 * and keys to the commands' actions. Static state is shared by all screens: tap zones, images and
 * layout padding. initStatics and initKeyButtons set it up, and clears wipes it. While the chat
 * box is active, its three commands replace the screen's own for both painting and input.
 */
package game;

import app.main.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameScreen {
    /**
     * Default font height plus 6 px, set in initStatics.
     */
    protected static int footerHeight;
    /**
     * Vertical shift added to the label baseline. paint sets it to 0 or 10, and handleInput lowers
     * it by 2 per call while it is positive.
     */
    public static int menuOffset;
    private static int menuPadding;
    public static Image bannerImage;
    public static Image overlayImage;
    public static Image woodTile;
    public static Image coinIcon;
    /**
     * Tap zones in left, middle, right order; handleInput reads indexes 0 to 2 and paintCommands
     * draws labels in the same order.
     */
    public static ButtonPos[] keyButtons;
    /**
     * When positive, paint draws coinIcon with this number at the top right.
     */
    public static int notifyCount;
    /**
     * Screen-specific state code, 0 until setState changes it.
     */
    public int state = 0;
    public Button leftCmd;
    public Button midCmd;
    public Button rightCmd;

    static {
        // Runs once when the class loads. initStatics is separate so it can run again after
        // clears().
        Static.regClass(2);
        initStatics();
    }

    public static void initStatics() {
        // Three empty slots; initKeyButtons fills them once screen size is known.
        keyButtons = new ButtonPos[3];
        notifyCount = 0;
        footerHeight = TextRenderer.defaultFont.getHeight() + 6;
        // The tile load sits between openPack and closePack, so the pack is closed again once the
        // image is read.
        ResourceLoader.openPack("/ongame.av");
        woodTile = ResourceLoader.loadImage("wood");
        ResourceLoader.closePack();
    }

    /**
     * Run once by the canvas when it is built, after the screen size is known.
     */
    public static void init() {
        initKeyButtons();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sets three 40x22 tap zones, 24 px above the bottom: left at x 0, middle at centerX-20, right
     * at screenWidth-40. This must run before a tap reaches handleInput, because initStatics leaves
     * the array empty.
     */
    public static void initKeyButtons() {
        keyButtons[0] = new ButtonPos(0, GameCanvas.screenHeight - 24);
        keyButtons[1] = new ButtonPos(GameCanvas.centerX - 20, GameCanvas.screenHeight - 24);
        keyButtons[2] = new ButtonPos(GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 24);
    }

    public void show() {
        GameCanvas.clearPressedKeys();
        // paintCommands draws labels only for the screen stored here, so a screen that was never
        // shown paints no commands.
        GameCanvas.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    public void paint(Graphics g) {
        // Screens taller than 200 px get offset 0 and padding 5, smaller ones 10 and 10. On a 176
        // px screen with a 12 px font, labels sit at 176 - 12 - 10 + 10 = 164.
        if (GameCanvas.screenHeight > 200) {
            menuOffset = 0;
            menuPadding = 5;
        } else {
            menuOffset = 10;
            menuPadding = 10;
        }

        // Clears any translation left from earlier drawing and clips to the full screen, so the
        // labels and counters use screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // The chat box's commands override the screen's own. The screen's labels are hidden while the
        // overlay or a dialog is up.
        if (PlayerChatBox.getInstance().active) {
            paintCommands(g, PlayerChatBox.getInstance().leftCommand, PlayerChatBox.getInstance().midCommand,
                    PlayerChatBox.getInstance().rightCommand);
        } else if (!GameCanvas.overlay.visible && GameCanvas.dialog == null) {
            paintCommands(g, leftCmd, midCmd, rightCmd);
        }

        if (GameCanvas.currentScreen == StartScreen.screen && GameCanvas.dialog == null) {
            TextRenderer.infoFont.drawString(g, StartScreen.statusText, GameCanvas.screenWidth - 2, 2, 1);
        } else {
            // Shows traffic in kB with one decimal. For 2560 bytes, 2560/1024 = 2 and
            // 512*10/1024 = 5, shown as 2.5 kB.
            int totalKb = GameClient.getInstance().bytesReceived + GameClient.getInstance().bytesSent;
            TextRenderer.infoFont.drawString(g, totalKb / 1024 + "." + (totalKb % 1024) * 10 / 1024 + " kB", 
                    GameCanvas.screenWidth - 2, 2, 1);
        }

        // Translation and clip are reset again before the icon goes at screenWidth-17, y 15, with
        // the count 3 px left of it at y 13.
        if (notifyCount > 0) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(coinIcon, GameCanvas.screenWidth - 17, 15, 0);
            TextRenderer.menuFont.drawString(g, String.valueOf(notifyCount), GameCanvas.screenWidth - 20, 13, 1);
        }
    }

    private void paintCommands(Graphics g, Button left, Button mid, Button right) {
        // The same height rule as paint, so the label positions do not depend on paint having run
        // first.
        if (GameCanvas.screenHeight > 200) {
            menuOffset = 0;
            menuPadding = 5;
        } else {
            menuOffset = 10;
            menuPadding = 10;
        }

        if (GameCanvas.currentScreen == this) {
            if (left != null) {
                TextRenderer.menuFont.drawString(g, left.label, 5, 
                    GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - menuPadding + menuOffset, 0);
            }
            if (mid != null) {
                TextRenderer.menuFont.drawString(g, mid.label, GameCanvas.centerX, 
                    GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - menuPadding + menuOffset, 2);
            }
            if (right != null) {
                TextRenderer.menuFont.drawString(g, right.label, GameCanvas.screenWidth - 5, 
                    GameCanvas.screenHeight - TextRenderer.defaultFont.getHeight() - menuPadding + menuOffset, 1);
            }
        }
    }

    public abstract void layout();

    public void handleInput() {
        // From 10 this takes five calls to reach 0, moving the labels up 2 px each time.
        if (menuOffset > 0) {
            menuOffset -= 2;
        }

        if (GameCanvas.pointerTapped) {
            // Each zone is tested as a 40x22 rect at its keyButtons position, and i selects the
            // left, middle or right command.
            for (int i = 0; i < 3; i++) {
                if (GameCanvas.isPointerInRect(keyButtons[i].x, keyButtons[i].y, 40, 22)) {
                    switch (i) {
                        case 0:
                            // While the chat is active, the chat box's commands run without null checks,
                            // so all three and their actions must be set.
                            if (PlayerChatBox.getInstance().active) {
                                PlayerChatBox.getInstance().leftCommand.action.perform();
                            } else if (leftCmd != null && leftCmd.action != null) {
                                leftCmd.action.perform();
                            }
                            break;
                        case 1:
                            if (PlayerChatBox.getInstance().active) {
                                PlayerChatBox.getInstance().midCommand.action.perform();
                            } else if (midCmd != null && midCmd.action != null) {
                                midCmd.action.perform();
                            } else if (leftCmd != null && leftCmd.action != null 
                                    && !(GameCanvas.currentScreen instanceof InputScreen) 
                                    && !GameCanvas.instance.hasPointerEvents()) {
                                leftCmd.action.perform();
                            }
                            break;
                        case 2:
                            if (PlayerChatBox.getInstance().active) {
                                PlayerChatBox.getInstance().rightCommand.action.perform();
                            } else if (rightCmd != null && rightCmd.action != null) {
                                rightCmd.action.perform();
                            }
                            break;
                    }
                }
            }
        }

        // Handle keyboard input
        if (GameCanvas.keyPressed[5]) {
            GameCanvas.keyPressed[5] = false;
            if (PlayerChatBox.getInstance().active) {
                PlayerChatBox.getInstance().midCommand.action.perform();
            } else if (midCmd != null && midCmd.action != null) {
                midCmd.action.perform();
            }
        }

        if (GameCanvas.keyPressed[12]) {
            GameCanvas.keyPressed[12] = false;
            if (PlayerChatBox.getInstance().active) {
                PlayerChatBox.getInstance().leftCommand.action.perform();
            } else if (leftCmd != null && leftCmd.action != null) {
                leftCmd.action.perform();
            }
        }

        if (GameCanvas.keyPressed[13]) {
            GameCanvas.keyPressed[13] = false;
            if (PlayerChatBox.getInstance().active) {
                PlayerChatBox.getInstance().rightCommand.action.perform();
            } else if (rightCmd != null && rightCmd.action != null) {
                rightCmd.action.perform();
            }
        }
    }

    public void onKey(int key) {
    }

    public static void drawWoodBackground(Graphics g) {
        // Tiles woodTile on a 64x24 grid from the origin, with one extra column and row so partial
        // tiles cover the edges. At 240x320 that is 4 columns (240/64 + 1) and 14 rows (320/24 +
        // 1).
        for (int y = 0; y < GameCanvas.screenHeight / 24 + 1; y++) {
            for (int x = 0; x < GameCanvas.screenWidth / 64 + 1; x++) {
                g.drawImage(woodTile, x << 6, y * 24, 0);
            }
        }
    }

    /** The whole screen, untranslated and unclipped, filled and covered with the wood tiles. */
    public static void paintWoodScreen(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // A solid fill of Painter.colors[1] goes down first, so any pixels the tiles leave open
        // still get a color.
        g.setColor(Painter.colors[1]);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawWoodBackground(g);
    }

    public static void buildOverlay() {
        // The image is created once at screen size and reused; later calls draw over its previous
        // contents.
        if (overlayImage == null) {
            overlayImage = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        Graphics g = overlayImage.getGraphics();
        
        drawWoodBackground(g);
        
        // step is a tenth of the longer side and also the number of rings. At 240x320, step is 32,
        // and the rings have half-sizes 0, 32, up to 992 around the center.
        int step = GameCanvas.screenWidth < GameCanvas.screenHeight 
                ? GameCanvas.screenHeight / 10 
                : GameCanvas.screenWidth / 10;
        
        for (int i = 0; i < step; i++) {
            // Each ring is two rects in two colors, the second shifted 1 px right and 1 px down
            // from the first.
            g.setColor(6629892);
            g.drawRect(GameCanvas.centerX - i * step - 1, 
                    GameCanvas.centerY - i * step, 
                    (i * step) << 1, (i * step) << 1);
            g.setColor(13399567);
            g.drawRect(GameCanvas.centerX - i * step, 
                    GameCanvas.centerY - i * step + 1, 
                    (i * step) << 1, (i * step) << 1);
        }
    }

    /**
     * After this, initStatics must run again before paint or handleInput, since keyButtons and the
     * images are null.
     */
    public static void clears() {
        footerHeight = 0;
        menuOffset = 0;
        menuPadding = 0;
        bannerImage = null;
        overlayImage = null;
        woodTile = null;
        coinIcon = null;
        // With this null, initKeyButtons would throw until initStatics builds the array again.
        keyButtons = null;
        notifyCount = 0;
    }
}
