/*
 * Runs a MIDP game canvas: a loop thread updates the touch menu, chat input, updatables, the
 * current screen, scroll easing and floating effects once per frame, then repaints. Key and
 * pointer callbacks turn device codes into static edge and level flag arrays that screens poll,
 * and also forward key presses to the modal dialog, the chat input or the screen, in that
 * priority. Static helpers show one shared message dialog with different button sets, format
 * money, compute page ranges and step a bounce value. A seven-digit device code built from system
 * property lengths and a stored suffix is derived into a key for checkLicense and shown by
 * showTrialExpired. The static block fills the shared state through initStatics before any
 * constructor runs; clears nulls it all and stops the loop.
 */
package app.main;

import game.Static;
import game.GameScreen;
import game.SessionSender;
import game.InputDialog;
import game.InfoPanel;
import game.Button;
import game.SelectScreen;
import game.StartScreen;
import game.PopupScreen;
import game.Viewport;
import game.Action;
import game.ModalScreen;
import game.Painter;
import game.MessageDialog;
import game.Catalogue;
import game.Overlay;
import game.TouchMenu;
import game.KeyCheck;
import game.FloatingLabel;
import game.Updatable;
import game.ButtonPos;
import game.ListScreen;
import game.Scroll;
import game.ShopScreen;
import game.CityMapScreen;
import game.EnterRegisterCodeAction;
import game.ExitAction;
import game.ReturnToLobbyAction;
import game.Storage;
import game.ChatBox;
import game.MapScene;
import game.GameClient;
import game.LicenseInfo;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that owns the game loop thread, the key and pointer state, and the shared message dialog.
 * Nearly all state is static so other classes read it directly; each constructor call overwrites
 * instance.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener
{
    /**
     * Set by the constructor and nulled by clears, so it refers to the most recently built canvas.
     */
    public static GameCanvas instance;
    /**
     * Set true when run starts; the loop exits at its next check after clears sets it false.
     */
    private static boolean running;
    /**
     * keyPressed and keyReleased are edge flags cleared only by the reset methods; keyHeld is
     * level state. Indexes follow the keypad: 2 up, 8 down, 4 left, 6 right, 5 fire, 10 '*', 11
     * '#', 12 and 13 soft keys.
     */
    public static boolean[] keyPressed;
    public static boolean[] keyReleased;
    public static boolean[] keyHeld;
    /**
     * Indexes 0 to 4 stand for the digit keys 5, 2, 8, 4 and 6, and are filled only when
     * hasMenuCommand is set.
     */
    private static boolean[] softKeyPressed;
    private static boolean[] softKeyReleased;
    private static boolean[] softKeyHeld;
    /**
     * True from pointerPressed until pointerReleased; resetHeldKeys and resetReleasedKeys also
     * clear it.
     */
    public static boolean pointerDown;
    /**
     * Set by pointerReleased and cleared at the end of every frame in run, so a tap is visible to
     * one input pass.
     */
    public static boolean pointerTapped;
    public static int pointerX;
    public static int pointerY;
    /**
     * Where the current touch began; unlike pointerX and pointerY, pointerDragged does not move
     * it.
     */
    public static int pressX;
    public static int pressY;
    /**
     * Incremented every frame and reset to 0 once it passes 10000, which paces the idle check.
     */
    public static int frameCount;
    /**
     * Compared in sizeChanged, so its starting value of 0 makes the first real size report trigger
     * a layout.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /**
     * Chosen once in the constructor; when true, directions and fire are read through
     * getGameAction instead of raw codes.
     */
    private static boolean dpadMode;
    /**
     * While null, run skips all screen, dialog and scroll work, and keyPressed must not reach the
     * screen branch.
     */
    public static GameScreen currentScreen;
    /**
     * The single dialog object reused by every show method; each call replaces its message and
     * buttons.
     */
    public static MessageDialog messageDialog;
    public static Overlay overlay;
    public static InputDialog gameState;
    /**
     * When non-null it takes both update and paint ahead of the overlay and the screen; the show
     * methods point it at messageDialog.
     */
    public static ModalScreen dialog;
    /**
     * Each element is cast to Updatable; elements are updated only while a screen is set but
     * painted every frame.
     */
    public static Vector updatables;
    public static int tickCounter;
    public static Catalogue catalogue;
    public static MapScene scene;
    public static Scroll scroller;
    /**
     * Stays null on devices without pointer events or in landscape, and then neither run nor paint
     * touches it.
     */
    private static TouchMenu touchMenu;
    /**
     * Selects menu mode: the extra Menu command, digit soft-key arrays, and a loop paced by paint
     * instead of sleep.
     */
    private static boolean hasMenuCommand;
    private static Command menuCommand;
    /**
     * Monitor for the paint-to-loop handshake in menu mode; paint notifies it and run waits on it.
     */
    private static Object lock;
    /**
     * Decremented once per frame by run while above zero; reaching zero stops the vibration.
     */
    private int vibrateTicks;
    /**
     * Starts at 0, so with no input since launch the first idle check already sees more than 20
     * seconds of idling.
     */
    private long lastInputTime = 0L;
    /**
     * Each element is a FloatingLabel, updated in run and painted in paint after the viewport
     * translation.
     */
    public static Vector pendingEffects;
    public static Button defaultButton;
    /**
     * Working value for checkLicense: verifyStoredImei loads the stored code into it, and it then
     * holds the derived key whether or not the compare matches.
     */
    public static int imeiCode;
    /**
     * Read by computeImei in this order, each contributing one digit to the device code.
     */
    private static String[] systemPropertyNames;

    static {
        Static.regClass(75);
        // Kept apart from the static block, which runs once per class load, so the state that
        // clears() nulls can be rebuilt.
        initStatics();
    }

    /**
     * Rebuilds the arrays, the shared dialog, overlay, vectors, lock and default button;
     * catalogue, gameState, scene and scroller are created only by the constructor, so a new
     * GameCanvas must follow.
     */
    public static void initStatics()
    {
        // Fourteen slots so index 13, the right soft key, fits.
        keyPressed = new boolean[14];
        keyReleased = new boolean[14];
        keyHeld = new boolean[14];
        // Five slots, one per digit key listed in the field comment above.
        softKeyPressed = new boolean[5];
        softKeyReleased = new boolean[5];
        softKeyHeld = new boolean[5];
        screenWidth = 0;
        messageDialog = new MessageDialog();
        overlay = new Overlay();
        updatables = new Vector();
        // Must exist before the first paint in menu mode, since paint synchronizes on it.
        lock = new Object();
        pendingEffects = new Vector();
        // One shared second button for every showConfirm; its action only closes the dialog.
        defaultButton = new Button("Kh\u00f4ng", new ResetGameAction());
        systemPropertyNames = new String[] { "microedition.platform", "microedition.encoding", "microedition.locale" };
    }

    public GameCanvas()
    {
        instance = this;
        // Switched on before getWidth and getHeight are read below, so layout receives the
        // full-screen size.
        setFullScreenMode(true);
        System.gc();
        // The key code of FIRE selects the input mode: -20 gives d-pad mode, -8 gives menu command
        // mode, anything else uses raw key codes only.
        dpadMode = getKeyCode(Canvas.FIRE) == -20;
        hasMenuCommand = getKeyCode(Canvas.FIRE) == -8;

        // Registering the listener lets commandAction receive the Menu command added next.
        if (hasMenuCommand)
        {
            setCommandListener(this);
            menuCommand = new Command("Menu", Command.SCREEN, 1);
            addCommand(menuCommand);
        }

        // This runs before gameState is created, so the gameState null check in layout skips that
        // resize here.
        layout(getWidth(), getHeight());
        // These run after layout, so the objects they create are sized only by later layout calls
        // from sizeChanged.
        Storage.init();
        catalogue = new Catalogue();
        gameState = new InputDialog();
        scene = new MapScene();
        scroller = new Scroll();
        GameScreen.init();
    }

    /**
     * Called by the platform when the canvas size changes, such as on rotation or when full-screen
     * mode takes effect.
     */
    protected final void sizeChanged(int width, int height)
    {
        // Re-lays out when either side changes.
        if (screenWidth != width || screenHeight != height)
        {
            layout(width, height);
        }

        super.sizeChanged(width, height);
    }

    /**
     * Always resizes StartScreen and the Viewport; every other screen singleton is resized only if
     * its instance already exists.
     */
    private void layout(int width, int height)
    {
        screenWidth = width;
        screenHeight = height;

        // Created only for pointer screens in portrait or square shape. Only clears() sets it back
        // to null, so it survives a later landscape resize.
        if (hasPointerEvents() && screenHeight >= screenWidth)
        {
            touchMenu = new TouchMenu();
        }

        // For example, 240x320 gives a centre of 120,160.
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        StartScreen.getInstance().onResize();
        Viewport.refresh(MapScene.current);

        if (ShopScreen.instance != null)
        {
            ShopScreen.updateOrigin();
        }

        if (Painter.instance != null)
        {
            Painter.getInstance().onResize();
        }

        if (InfoPanel.instance != null)
        {
            InfoPanel.instance.onResize();
        }

        messageDialog.onResize();

        if (PopupScreen.instance != null)
        {
            PopupScreen.getInstance().onResize();
        }

        if (CityMapScreen.instance != null)
        {
            CityMapScreen.getInstance().onResize();
        }

        if (ListScreen.instance != null)
        {
            ListScreen.getInstance().onResize();
        }

        if (SelectScreen.instance != null)
        {
            SelectScreen.getInstance().onResize();
        }

        if (gameState != null)
        {
            gameState.onResize();
        }
    }

    /**
     * Opens the server connection first and only then starts the session sender that uses it.
     */
    public static void connectToServer()
    {
        // serverIndex indexes the parallel address and port arrays and must be in range for both.
        GameClient.getInstance().connect(GameMidlet.serverAddresses[StartScreen.getInstance().serverIndex], GameMidlet.serverPorts[StartScreen.getInstance().serverIndex]);
        SessionSender.getInstance().start();
    }

    public final void startGameThread()
    {
        // Each call starts another thread running run(), and all such threads share the static
        // state.
        new Thread(this).start();
    }

    /**
     * getAppProperty returns null when the descriptor has no such attribute.
     */
    public static String getMidlet2()
    {
        return GameMidlet.instance.getAppProperty("MIDlet-2");
    }

    /**
     * Each frame runs in order: vibration countdown, idle check, touch menu, chat input,
     * updatables, screen layout, scroll easing, input for the top layer, effects, repaint and
     * pacing.
     */
    public final void run()
    {
        running = true;

        while (running)
        {
            // Counts down once per frame; at zero, vibrate(0) stops the vibration.
            if (vibrateTicks > 0)
            {
                vibrateTicks--;

                if (vibrateTicks == 0)
                {
                    Display.getDisplay(GameMidlet.instance).vibrate(0);
                }
            }

            // Taken before the frame's work so the pacing below measures the whole frame.
            long frameStart = System.currentTimeMillis();
            ++frameCount;

            // The idle check runs only once every 10001 frames, so the exit can come well after 20
            // seconds of idling.
            if (frameCount > 10000)
            {
                // Quit when idle for more than 20 seconds on the start screen or the message dialog
                if (System.currentTimeMillis() - lastInputTime > 20000L && (currentScreen == StartScreen.instance || dialog == messageDialog))
                {
                    GameMidlet.instance.notifyDestroyed();
                }

                frameCount = 0;
            }

            // Updated before the screen, so touch menu changes are seen by the same frame's input
            // pass.
            if (touchMenu != null)
            {
                touchMenu.update();
            }

            if (currentScreen != null)
            {
                ChatBox chatBox;

                // The chat input updates before the updatables and the screen.
                if ((chatBox = ChatBox.getInstance()).active)
                {
					chatBox.input.update();
                }

                // An exception from one Updatable is swallowed and skips the rest of the list for
                // this frame.
                try
                {
                    for (int idx = 0; idx < updatables.size(); ++idx)
                    {
                        ((Updatable)updatables.elementAt(idx)).update();
                    }
                }
                catch (Exception ignored)
                {
                }

                // Layout runs every frame before scrolling and input, so they see the current
                // arrangement.
                currentScreen.layout();

                if (scroller.enabled)
                {
                    // Local alias for the instance fields; the offsets and targets are static
                    // fields of Scroll.
                    Scroll scroll = scroller;

                    // Scrolling eases only while no dialog or overlay covers the screen.
                    if (!overlay.visible && dialog == null)
                    {
                        if (Scroll.offsetX != Scroll.targetX)
                        {
                            // Fixed point with 4 fraction bits: each frame moves a quarter of the
                            // remaining distance. For example, offset 0 and target 100 give 400>>4
                            // = 25 with no remainder; the next frame gives 300>>4 = 18 with 12
                            // carried over.
                            scroll.stepX = Scroll.targetX - Scroll.offsetX << 2;
                            scroll.remainderX += scroll.stepX;
                            Scroll.offsetX += scroll.remainderX >> 4;
                            // Masking with 15 keeps the fraction in 0..15 even for negative sums,
                            // because >>4 floors. For example, -12 becomes -1 and 4.
                            scroll.remainderX &= 15;
                        }

                        if (Scroll.offsetY != Scroll.targetY)
                        {
                            // Same quarter-distance easing as the X axis, with its own remainder.
                            scroll.stepY = Scroll.targetY - Scroll.offsetY << 2;
                            scroll.remainderY += scroll.stepY;
                            Scroll.offsetY += scroll.remainderY >> 4;
                            scroll.remainderY &= 15;
                        }

                        // Once nearly settled past 0 it snaps the target back to 0, using a 15 px
                        // window. The overscroll past maxX uses a 10 px window.
                        if (Math.abs(Scroll.targetX - Scroll.offsetX) < 15 && Scroll.offsetX < 0)
                        {
                            Scroll.targetX = 0;
                        }

                        // Tested after the possible snap to 0 above, so both checks use the same
                        // frame's target.
                        if (Math.abs(Scroll.targetX - Scroll.offsetX) < 10 && Scroll.offsetX > scroll.maxX)
                        {
                            Scroll.targetX = scroll.maxX;
                        }

                        if (Math.abs(Scroll.targetY - Scroll.offsetY) < 15 && Scroll.offsetY < 0)
                        {
                            Scroll.targetY = 0;
                        }

                        if (Math.abs(Scroll.targetY - Scroll.offsetY) < 10 && Scroll.offsetY > scroll.maxY)
                        {
                            Scroll.targetY = scroll.maxY;
                        }
                    }
                }

                // Input goes to the dialog first, then the overlay, then the screen; only the
                // screen path updates scroller.
                if (dialog != null)
                {
                    // A dialog receives updates only; the overlay and screen are not updated while
                    // it is open.
                    dialog.update();
                }
                else if (overlay.visible)
                {
                    // The overlay updates before reading input, so input acts on its refreshed
                    // state.
                    overlay.update();
                    overlay.handleInput();
                }
                else
                {
                    currentScreen.handleInput();

                    if (scroller.enabled)
                    {
                        scroller.update();
                    }
                }
            }

            // Cleared after one frame so a tap reaches only one input pass; pointerReleased sets
            // it again.
            pointerTapped = false;

            // Effects update every frame, even while there is no current screen.
            for (int i = 0; i < pendingEffects.size(); ++i)
            {
                ((FloatingLabel)pendingEffects.elementAt(i)).update();
            }

            // Only queues a paint; the branches below decide how the loop waits for it.
            repaint();

            // Without the menu command, the loop forces the paint and then sleeps so each frame
            // takes at least 10 ms. For example, 4 ms of work sleeps 6 ms.
            if (!hasMenuCommand)
            {
                // Blocks until the queued paint has finished, so the next frame never overlaps
                // drawing.
                serviceRepaints();
                long elapsed;

                if ((elapsed = System.currentTimeMillis() - frameStart) < 10L)
                {
                    try
                    {
                        Thread.sleep(10L - elapsed);
                    }
                    catch (InterruptedException ignored)
                    {
                    }
                }
            }
            else
            {
                // With the menu command, the loop waits for the notify from paint, for at most 1 s
                // per frame. An interrupt ends this thread and leaves running true.
                try
                {
                    // Woken by paint once the frame has been drawn
                    synchronized (lock)
                    {
                        // The one-second timeout keeps the loop running if a notify from paint is
                        // missed.
                        lock.wait(1000L);
                    }
                }
                catch (InterruptedException ignored)
                {
                    return;
                }
            }
        }
    }

    /**
     * Also sets lastInputTime for the idle exit, as pointerPressed does. In d-pad and menu modes,
     * direction and fire return early, so dialogs and screens never see those codes and must read
     * the flag arrays instead.
     */
    public final void keyPressed(int keyCode)
    {
        lastInputTime = System.currentTimeMillis();

        if (dpadMode)
        {
            // getGameAction maps the device key code to a game action, which selects the flag
            // index.
            switch (getGameAction(keyCode))
            {
                case Canvas.UP:
                    keyHeld[2] = true;
                    keyPressed[2] = true;
                    return;

                case Canvas.DOWN:
                    keyHeld[8] = true;
                    keyPressed[8] = true;
                    return;

                case Canvas.LEFT:
                    keyHeld[4] = true;
                    keyPressed[4] = true;
                    return;

                case Canvas.RIGHT:
                    keyHeld[6] = true;
                    keyPressed[6] = true;
                    return;

                case Canvas.FIRE:
                    keyHeld[5] = true;
                    keyPressed[5] = true;
                    return;

                // Soft keys and other codes fall through to the forwarding and raw-code mapping
                // below.
                default:
                    // Rewrites -21 and -22 to -6 and -7 so that dialogs and screens see one code
                    // per soft key.
                    if (keyCode == -21)
                    {
                        keyCode = -6;
                    }
                    else if (keyCode == -22)
                    {
                        keyCode = -7;
                    }

                    break;
            }
        }
        else if (hasMenuCommand)
        {
            // These match the MIDP game-action values: 1 UP, 2 LEFT, 5 RIGHT, 6 DOWN, and 8 FIRE
            // arriving as -8.
            switch (keyCode)
            {
                case -8:
                    keyHeld[5] = true;
                    keyPressed[5] = true;
                    return;

                case 1:
                    keyHeld[2] = true;
                    keyPressed[2] = true;
                    return;

                case 2:
                    keyHeld[4] = true;
                    keyPressed[4] = true;
                    return;

                case 5:
                    keyHeld[6] = true;
                    keyPressed[6] = true;
                    return;

                case 6:
                    keyHeld[8] = true;
                    keyPressed[8] = true;
                    return;
                // Codes other than these five go on to forwarding and the raw-code table.
                default:
                    break;
            }
        }

        // When there is no dialog and the overlay is hidden, currentScreen must be non-null.
        if (dialog != null)
        {
            // The dialog receives the code after any soft-key rewrite made above.
            dialog.onKey(keyCode);
        }
        else if (!overlay.visible)
        {
			// Chat input receives keys only when no dialog is open and the overlay is hidden;
			// otherwise the screen gets them.
			if (ChatBox.getInstance().active)
			{
				ChatBox chatBox;

				if ((chatBox = ChatBox.getInstance()).active)
				{
					chatBox.input.handleKey(keyCode);
				}

				// The chat closes as soon as its text is empty after a key, for example once the
				// last character is deleted.
				if (chatBox.input.getText().equals(""))
				{
					chatBox.active = false;
				}
			}
			else
			{
				// Reached only when the chat is inactive.
				currentScreen.onKey(keyCode);
			}
        }

        // Keys not handled above end up here in every mode; the raw codes map to the same indexes
        // as the other tables.
        switch (keyCode)
        {
            // Codes -1 and -38 both map to index 2, so either code sets the up flags.
            case -1:
            case -38:
                keyHeld[2] = true;
                keyPressed[2] = true;
                return;

            case -2:
            case -39:
                keyHeld[8] = true;
                keyPressed[8] = true;
                return;

            case -3:
                keyHeld[4] = true;
                keyPressed[4] = true;
                return;

            case -4:
                keyHeld[6] = true;
                keyPressed[6] = true;
                return;

            // Codes -5 and 10 both map to fire at index 5.
            case -5:
            case 10:
                keyHeld[5] = true;
                keyPressed[5] = true;
                return;

            // -21 is still listed here because outside d-pad mode it reaches this switch
            // unrewritten.
            case -6:
            case -21:
                keyHeld[12] = true;
                keyPressed[12] = true;
                return;

            case -7:
            case -22:
                keyHeld[13] = true;
                keyPressed[13] = true;
                return;

            // 35 and 42 are the MIDP KEY_POUND and KEY_STAR codes, matching indexes 11 and 10.
            case 35:
                keyHeld[11] = true;
                keyPressed[11] = true;
                return;

            case 42:
                keyHeld[10] = true;
                keyPressed[10] = true;
                return;

            default:
                // Digit keys feed the soft-key arrays only in menu command mode; otherwise they
                // are ignored.
                if (hasMenuCommand)
                {
                    // 53, 50, 56, 52 and 54 are the MIDP codes for digits 5, 2, 8, 4 and 6, giving
                    // indexes 0 to 4.
                    switch (keyCode)
                    {
                        case 53:
                            softKeyHeld[0] = true;
                            softKeyPressed[0] = true;
                            return;

                        case 50:
                            softKeyHeld[1] = true;
                            softKeyPressed[1] = true;
                            return;

                        case 52:
                            softKeyHeld[3] = true;
                            softKeyPressed[3] = true;
                            return;

                        case 54:
                            softKeyHeld[4] = true;
                            softKeyPressed[4] = true;
                            return;

                        case 56:
                            softKeyHeld[2] = true;
                            softKeyPressed[2] = true;
                            // Break here has the same effect as return, because the return after
                            // this switch ends the method.
                            break;

                        default:
                            break;
                    }
                }

                return;
        }
    }

    public final void keyRepeated(int keyCode)
    {
        // Repeats take the press path, so each repeat sets the pressed flag again and counts as
        // input for the idle check.
        keyPressed(keyCode);
    }

    /**
     * Unlike keyPressed, it does not update lastInputTime and forwards nothing to dialogs, chat or
     * screens; it only updates the flag arrays.
     */
    public final void keyReleased(int keyCode)
    {
        // In d-pad and menu modes, releasing a direction or fire clears the held flag but sets no
        // released flag.
        if (dpadMode)
        {
            switch (getGameAction(keyCode))
            {
                case Canvas.UP:
                    keyHeld[2] = false;
                    return;

                case Canvas.DOWN:
                    keyHeld[8] = false;
                    return;

                case Canvas.LEFT:
                    keyHeld[4] = false;
                    return;

                case Canvas.RIGHT:
                    keyHeld[6] = false;
                    return;

                case Canvas.FIRE:
                    keyHeld[5] = false;
                    return;

                default:
                    if (keyCode == -21)
                    {
                        keyCode = -6;
                    }
                    else if (keyCode == -22)
                    {
                        keyCode = -7;
                    }

                    break;
            }
        }
        else if (hasMenuCommand)
        {
            switch (keyCode)
            {
                case -8:
                    keyHeld[5] = false;
                    return;

                case 1:
                    keyHeld[2] = false;
                    return;

                case 2:
                    keyHeld[4] = false;
                    return;

                case 5:
                    keyHeld[6] = false;
                    return;

                case 6:
                    keyHeld[8] = false;
                    return;

                default:
                    // In menu mode, key code 27 is treated as a release of the right soft key.
                    if (keyCode == 27)
                    {
                        keyCode = -7;
                    }

                    break;
            }
        }

        // The raw-code table mirrors the one in keyPressed, clearing held flags and setting
        // released flags.
        switch (keyCode)
        {
            case -1:
            case -38:
                keyHeld[2] = false;
                keyReleased[2] = true;
                return;

            case -2:
            case -39:
                keyHeld[8] = false;
                keyReleased[8] = true;
                return;

            case -3:
                keyHeld[4] = false;
                keyReleased[4] = true;
                return;

            case -4:
                keyHeld[6] = false;
                keyReleased[6] = true;
                return;

            case -5:
            case 10:
                keyHeld[5] = false;
                keyReleased[5] = true;
                return;

            case -6:
            case -21:
                keyHeld[12] = false;
                keyReleased[12] = true;
                return;

            case -7:
            case -22:
                keyHeld[13] = false;
                keyReleased[13] = true;
                return;

            case 35:
                keyHeld[11] = false;
                keyReleased[11] = true;
                return;

            case 42:
                keyHeld[10] = false;
                keyReleased[10] = true;
                return;

            default:
                // Digit releases are tracked only in menu mode, matching the press side.
                if (hasMenuCommand)
                {
                    switch (keyCode)
                    {
                        case 53:
                            softKeyHeld[0] = false;
                            softKeyReleased[0] = true;
                            return;

                        case 50:
                            softKeyHeld[1] = false;
                            softKeyReleased[1] = true;
                            return;

                        case 52:
                            softKeyHeld[3] = false;
                            softKeyReleased[3] = true;
                            return;

                        case 54:
                            softKeyHeld[4] = false;
                            softKeyReleased[4] = true;
                            return;

                        case 56:
                            softKeyHeld[2] = false;
                            softKeyReleased[2] = true;
                            break;

                        default:
                            break;
                    }
                }

                return;
        }
    }

    /**
     * Moves the current position only; pointerDown and the press origin stay as they are.
     */
    protected final void pointerDragged(int x, int y)
    {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerPressed(int x, int y)
    {
        lastInputTime = System.currentTimeMillis();
        pointerDown = true;
        // pressX and pressY keep where the touch started, while pointerX and pointerY follow
        // drags.
        pressX = x;
        pressY = y;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Does not touch lastInputTime, so only presses, not releases, count for the idle exit.
     */
    protected final void pointerReleased(int x, int y)
    {
        pointerDown = false;
        pointerTapped = true;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Clears the edge flags only, leaving held state alone. The soft-key arrays are touched only
     * in menu mode, since only that mode sets them.
     */
    public static void clearPressedKeys()
    {
        pointerTapped = false;

        for (int i = 0; i < 14; ++i)
        {
            keyPressed[i] = false;
        }

        if (hasMenuCommand)
        {
            for (int i = 0; i < 5; ++i)
            {
                softKeyPressed[i] = false;
            }
        }
    }

    /**
     * Clears level state and both pointer flags while leaving the pressed and released edge flags
     * set.
     */
    public static void resetHeldKeys()
    {
        pointerTapped = false;
        pointerDown = false;

        for (int i = 0; i < 14; ++i)
        {
            keyHeld[i] = false;
        }

        if (hasMenuCommand)
        {
            for (int i = 0; i < 5; ++i)
            {
                softKeyHeld[i] = false;
            }
        }
    }

    public static void resetReleasedKeys()
    {
        // This clears pointerDown but leaves pointerTapped alone.
        pointerDown = false;

        for (int i = 0; i < 14; ++i)
        {
            keyReleased[i] = false;
        }

        if (hasMenuCommand)
        {
            for (int i = 0; i < 5; ++i)
            {
                softKeyReleased[i] = false;
            }
        }
    }

    /**
     * Effects added here are updated in run and drawn in paint in viewport coordinates; nothing in
     * this class removes them.
     */
    public static void addEffect(int type, int x, int y)
    {
        // The touch position given here is in the same coordinates paint uses after subtracting
        // the viewport offset.
        pendingEffects.addElement(new FloatingLabel(x, y, type, -1, null));
    }

    public static void addEffect(int type, int x, int y, Image image)
    {
        pendingEffects.addElement(new FloatingLabel(x, y, type, -1, image));
    }

    public static void addTextEffect(String text, int x, int y, int type)
    {
        pendingEffects.addElement(new FloatingLabel(x, y, text, -1, type));
    }

    /**
     * Draw order is screen, chat input, updatables, then the dialog or overlay at the screen
     * origin, then effects and the touch menu shifted by the viewport.
     */
    protected final void paint(Graphics g)
    {
        // Without a current screen, painting starts directly with the updatables.
        if (currentScreen != null)
        {
            currentScreen.paint(g);
            ChatBox chatBox;

            if ((chatBox = ChatBox.getInstance()).active)
            {
                chatBox.input.paint(g);
            }

            // Resets the clip after the screen and chat, which may have narrowed it.
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        try
        {
            // As in run, an exception from one updatable skips the rest of the list for this
            // frame.
            for (int idx = 0; idx < updatables.size(); ++idx)
            {
                ((Updatable)updatables.elementAt(idx)).paint(g);
            }
        }
        catch (Exception ignored)
        {
        }

        // Undoes any translation left by earlier painting so the dialog and overlay draw in screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // Restores a full-screen clip so the dialog or overlay is not cut by an earlier clip.
        g.setClip(0, 0, screenWidth, screenHeight);

        if (dialog != null)
        {
            dialog.paint(g);
        }
        else if (overlay.visible)
        {
            overlay.paint(g);
        }

        // The translation is zero after the reset above, so effects and the touch menu draw
        // shifted by exactly minus the viewport offset.
        g.translate(-Viewport.offsetX, -Viewport.offsetY);

        for (int idx = 0; idx < pendingEffects.size(); ++idx)
        {
            ((FloatingLabel)pendingEffects.elementAt(idx)).paint(g);
        }

        if (touchMenu != null)
        {
            touchMenu.paint(g);
        }

        // Wakes the run loop waiting in menu mode, so it must come after all drawing.
        if (hasMenuCommand)
        {
            synchronized (lock)
            {
                lock.notify();
            }
        }
    }

    /**
     * Returns start in x and end in y. For example, page 7, size 3, 2 rows, 10 total and 9 items
     * give x = 7/3*2 = 4; since 30 > 6, y = 4+6+2 = 12, capped to 10.
     */
    public static ButtonPos computePageRange(int currentPage, int pageSize, int totalPages, int rowsPerPage, int itemCount)
    {
        // y starts as totalPages and keeps that value when the condition below fails.
        ButtonPos result = new ButtonPos(0, totalPages);

        // Page 0 keeps x at 0 without dividing; for later pages pageSize must be non-zero.
        if (currentPage > 0)
        {
            result.x = currentPage / pageSize * rowsPerPage;
        }

        // Uses y before any change, so the test is totalPages times pageSize against itemCount
        // minus pageSize.
        if (result.y * pageSize > itemCount - pageSize)
        {
            result.y = result.x + itemCount / pageSize * rowsPerPage + rowsPerPage;

            if (result.y > totalPages)
            {
                result.y = totalPages;
            }
        }

        return result;
    }

    public static void clearDialog()
    {
        // Resets waiting; the Close actions clear only dialog and leave waiting set.
        messageDialog.waiting = false;
        dialog = null;
    }

    /**
     * Replaces any open dialog; the single OK button runs CloseOkAction.
     */
    public static void showInfo(String message)
    {
        clearDialog();
        messageDialog.show(message, new Button("OK", new CloseOkAction()), null);
        dialog = messageDialog;
    }

    /**
     * Same as showInfo, except that OK runs ReturnToLobbyAction.
     */
    public static void showError(String message)
    {
        clearDialog();
        messageDialog.show(message, new Button("OK", new ReturnToLobbyAction()), null);
        dialog = messageDialog;
    }

    public static void showDialog(String message, Vector buttons)
    {
        clearDialog();
        // The unlabeled close button goes first, and the buttons passed in are added as extras.
        messageDialog.show(message, new Button("", new CloseAction()), buttons);
        dialog = messageDialog;
    }

    /**
     * The first button runs the given action; the second is the shared defaultButton, placed after
     * the unlabeled close button that showDialog adds.
     */
    public static void showConfirm(String message, Action action)
    {
        Vector buttons;
        (buttons = new Vector()).addElement(new Button("C\u00f3", action));
        buttons.addElement(defaultButton);
        showDialog(message, buttons);
    }

    /**
     * Goes through showDialog, so the unlabeled close button still comes before the OK button.
     */
    public static void showOkDialog(String message, Action action)
    {
        Vector buttons;
        (buttons = new Vector()).addElement(new Button("OK", action));
        showDialog(message, buttons);
    }

    /**
     * Has no button, so it stays until clearDialog or another show call replaces it.
     */
    public static void showWaitDialog(String message)
    {
        // Clears waiting first and then sets it again for this buttonless dialog.
        clearDialog();
        messageDialog.waiting = true;
        messageDialog.show(message, null, null);
        dialog = messageDialog;
    }

    public static void showCancelable(String message)
    {
        clearDialog();
        // The single button runs CloseCancelAction.
        messageDialog.show(message, new Button("Cancel", new CloseCancelAction()), null);
        dialog = messageDialog;
    }

    public static void showAlert(String message)
    {
        // Identical to showInfo, with one OK button running CloseOkAction.
        showInfo(message);
    }

    public static void showModCredit()
    {
        // Shown as a wait dialog, so it has no button and stays until replaced.
        showWaitDialog("Mod By ModAuthor");
    }

    /**
     * Returns an empty string when both values are 0 or less. For example, (1500, 3) gives "1.500$
     * - 3" followed by the unit suffix.
     */
    public static String formatQuantity(int gold, int gems)
    {
        String result = "";

        if (gold > 0)
        {
            result += formatMoney(gold);
        }

        if (gems > 0)
        {
            if (gold > 0)
            {
                result += " - ";
            }
            // The count and the suffix are joined with no space.
            result += gems + "l\u01b0\u1ee3ng";
        }

        return result;
    }

    // Groups the value in thousands separated by dots, e.g. 1.050.000$
    public static String formatMoney(int value)
    {
        String result = "";
        // For 0 the result is "0$", and -5 gives "-5$". For -1000 and below, groups is 0 or less,
        // so the result is just "$".
        int groups = value / 1000 + 1;

        // groups only bounds the loop; it ends by break once value drops below 1000. For example,
        // 1050000 gives ".000", then ".050", then "1", so "1.050.000$".
        for (int i = 0; i < groups; ++i)
        {
            if (value >= 1000)
            {
                // Each lower group is padded to three digits, so 7 becomes ".007".
                int mod = value % 1000;

                if (mod == 0)
                {
                    result = ".000" + result;
                }
                else if (mod < 10)
                {
                    result = ".00" + mod + result;
                }
                else if (mod < 100)
                {
                    result = ".0" + mod + result;
                }
                else
                {
                    result = "." + mod + result;
                }

                value /= 1000;
            }
            else
            {
                result = value + result;
                break;
            }
        }

        return result + "$";
    }

    /**
     * state.x is the position and state.y a direction of ±1. With threshold 3 from (0,-1), x falls
     * to -4, flips, then rises to 6 and flips again. Any other y value never flips.
     */
    public static ButtonPos stepBounce(ButtonPos state, int threshold)
    {
        state.x += state.y;

        if (state.y == -1 && Math.abs(state.x) > threshold)
        {
            state.y = -state.y;
        }

        // The upward flip always uses 5, whatever the threshold.
        if (state.y == 1 && state.x > 5)
        {
            state.y = -state.y;
        }

        return state;
    }

    /**
     * Only the Menu command is handled; any other command is ignored.
     */
    public final void commandAction(Command cmd, Displayable displayable)
    {
        if (cmd == menuCommand)
        {
            // The menu command acts as a left soft key press; no matching release flag is ever
            // set.
            keyPressed[12] = true;
        }
    }

    /**
     * True only while the pointer is down or on the frame of a tap, tested against the latest
     * pointer position. For example, x 10 and width 20 accept pointerX from 10 to 30.
     */
    public static boolean isPointerInRect(int x, int y, int width, int height)
    {
        if (!pointerDown && !pointerTapped)
        {
            return false;
        }

        // The edges are inclusive, so the hit area spans width+1 by height+1 pixels.
        if (pointerX >= x && pointerX <= x + width && pointerY >= y && pointerY <= y + height)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static void log(String message)
    {
        System.out.println(message);
    }

    public static String getVendor()
    {
        // Returns null when the descriptor lacks the attribute.
        return GameMidlet.instance.getAppProperty("MIDlet-Vendor");
    }

    public static String getVersion()
    {
        return GameMidlet.instance.getAppProperty("MIDlet-Version");
    }

    public static String getExpectedVersion()
    {
        String version;

        // Returns the same constant either way. A missing property makes equals throw
        // NullPointerException, because getAppProperty returns null; getInfoUrl and getContact
        // follow the same pattern.
        if ((version = GameMidlet.instance.getAppProperty("MIDlet-Version")).equals("1.4.7"))
        {
            return version;
        }

        return "1.4.7";
    }

    public static String getInfoUrl()
    {
        String url;

        // Returns the fixed constant whether or not the property matches it.
        if ((url = GameMidlet.instance.getAppProperty("MIDlet-Info-URL")).equals("http://modauthor.example"))
        {
            return url;
        }

        return "http://modauthor.example";
    }

    public static String getContact()
    {
        String contact;

        // As above, the constant is returned either way.
        if ((contact = GameMidlet.instance.getAppProperty("Contact")).equals("ModAuthor"))
        {
            return contact;
        }

        return "ModAuthor";
    }

    // Derives the unlock key from the stored device code and compares it with the given value
    public static boolean checkLicense(int value)
    {
        // verifyStoredImei resets imeiCode to the stored value, so every call derives from the
        // same start.
        if (!verifyStoredImei())
        {
            return false;
        }

        // Parses as (imeiCode + 6511) << 1. Each stage is folded into 1000000..9999999 by the two
        // loops, and intermediates stay below about 41 million, far from int overflow.
        imeiCode = imeiCode + 6511 << 1;

        // Subtracting and adding whole multiples keeps the value a seven-digit number between
        // stages.
        while (imeiCode >= 10000000)
        {
            imeiCode -= 10000000;
        }

        while (imeiCode < 1000000)
        {
            imeiCode += 1000000;
        }

        KeyCheck.step();
		// Same parse rule as the first stage: the sum is taken first and then shifted, so the
		// value is multiplied by 4.
		imeiCode = imeiCode + 7382 << 2;

        while (imeiCode >= 10000000)
        {
            imeiCode -= 10000000;
        }

        while (imeiCode < 1000000)
        {
            imeiCode += 1000000;
        }

        // Tracing 2554821: the first stage gives 5122664; the second gives 20520184, folded to
        // 520184 and lifted to 1520184; this stage gives 4609092, already in range.
        imeiCode = (imeiCode + 16180) * 3;

        while (imeiCode >= 10000000)
        {
            imeiCode -= 10000000;
        }

        while (imeiCode < 1000000)
        {
            imeiCode += 1000000;
        }

        // Also requires stored "avImei" data to exist.
        if (value == imeiCode && Storage.loadData("avImei") != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static boolean verifyStoredImei()
    {
        int stored;

        try
        {
            // A missing or non-numeric stored value fails the check.
            stored = Integer.parseInt(Storage.loadString("avImei"));
        }
        catch (Exception ignored)
        {
            return false;
        }

        // Matches only while the property-derived digits are the same as when the code was stored.
        if (computeImei() == stored)
        {
            imeiCode = stored;
            return true;
        }

        return false;
    }

    // Builds a 7-digit device code from system property lengths and a stored or random 4-digit suffix
    public static int computeImei()
    {
        // Collects up to three digits, one per property that yields a non-null value.
        String result = "";
        Object value = null;
        String seed = null;

        for (int i = 0; i < systemPropertyNames.length; ++i)
        {
            try
            {
                // Each property adds its length mod 10 as one digit. A thrown exception counts as
                // "null" and gives 4; a null result throws below and adds no digit.
                seed = System.getProperty(systemPropertyNames[i]);
            }
            catch (Exception ignored)
            {
                seed = "null";
            }

            try
            {
                result = result + seed.length() % 10;
            }
            catch (Exception ignored)
            {
            }
        }

        // A null result means no code has been stored yet, so a new random suffix is drawn.
        if ((value = Storage.loadString("avImei")) == null)
        {
            int numeric;

            // Lifts any draw below 1000 so the suffix always has four digits.
            if ((numeric = Storage.nextInt(10000)) < 1000)
            {
                numeric += 1000;
            }

            seed = result + numeric;
        }
        else
        {
            // Reuses characters 3 to 6 of the stored string, which must be at least 7 long, or
            // substring throws.
            seed = result + ((String)value).substring(3, 7);
        }

        // Three property digits plus a four-digit suffix make seven digits; fewer property digits
        // give a shorter number.
        int hash = Integer.parseInt(seed);

        // For example, "255" plus "4821" gives 2554821, which is already in range; shorter seeds
        // are lifted.
        while (hash < 1000000)
        {
            hash += 1000000;
        }

        // Saved only the first time, so later calls reproduce the same code while the properties
        // stay unchanged.
        if (value == null)
        {
            Storage.saveString("avImei", String.valueOf(hash));
        }

        return hash;
    }

    /**
     * Marks the licence as expired and shows the shared dialog with a button running
     * EnterRegisterCodeAction for this canvas and a button running ExitAction.
     */
    public final void showTrialExpired()
    {
        LicenseInfo.expired = true;
        Vector buttons;
        (buttons = new Vector()).addElement(new Button("OK", new EnterRegisterCodeAction(this)));
        buttons.addElement(new Button("Tho\u00e1t", new ExitAction()));
        // computeImei stores a new code if none exists yet.
        int imei = computeImei();
        // The message embeds the device code and the value from getContact.
        showDialog(
            "\u0110\u00e3 h\u1ebft h\u1ea1n d\u00f9ng th\u1eed ! B\u1ea1n g\u1eedi m\u00e3 s\u1ed1 n\u00e0y ("
            + imei
            + ") v\u00e0 chuy\u1ec3n 20.000\u0111 Viettel \u0111\u1ebfn "
            + getContact()
            + " \u0111\u1ec3 l\u1ea5y m\u00e3 key.",
            buttons
        );
    }

    /**
     * The static block will not rerun, so initStatics must be called before reuse. vibrateTicks and
     * lastInputTime are not reset, and the loop stops at its next check of running.
     */
    public static void clears()
    {
        instance = null;
        // Stops the loop at its next check of running, which happens once the current frame ends.
        running = false;
        keyPressed = null;
        keyReleased = null;
        keyHeld = null;
        softKeyPressed = null;
        softKeyReleased = null;
        softKeyHeld = null;
        pointerDown = false;
        pointerTapped = false;
        pointerX = 0;
        pointerY = 0;
        pressX = 0;
        pressY = 0;
        frameCount = 0;
        screenWidth = 0;
        screenHeight = 0;
        centerX = 0;
        centerY = 0;
        dpadMode = false;
        currentScreen = null;
        // Every show method dereferences messageDialog, so they throw until initStatics runs
        // again.
        messageDialog = null;
        overlay = null;
        gameState = null;
        dialog = null;
        updatables = null;
        tickCounter = 0;
        catalogue = null;
        scene = null;
        scroller = null;
        touchMenu = null;
        hasMenuCommand = false;
        menuCommand = null;
        lock = null;
        pendingEffects = null;
        defaultButton = null;
        imeiCode = 0;
        systemPropertyNames = null;
    }
}
