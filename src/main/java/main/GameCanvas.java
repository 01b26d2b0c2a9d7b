/*
 * Runs a full-screen MIDP canvas that owns the game loop, the input state and the shared message
 * dialog. start() launches a thread on run(). Each frame, run() advances the touch controls, the
 * chat line, the drawables, the current screen, the scroller easing, and then exactly one of the
 * overlay, the splash or the screen, before it asks for a repaint. paint() draws those layers in a
 * matching order. Key and pointer callbacks write static flag arrays that screens read and then
 * reset with clearPressed, clearHeld and clearReleased. initStatics must build that state before
 * the constructor runs, and clears() nulls it again.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Action;
import unnamed.Button;
import unnamed.Camera;
import unnamed.CenterPanel;
import unnamed.ConnectionManager;
import unnamed.DialogBox;
import unnamed.ChatLine;
import unnamed.ExitAction;
import unnamed.ExpiredOkAction;
import unnamed.FloatingText;
import unnamed.HudPanel;
import unnamed.InfoOkAction;
import unnamed.InfoPanel;
import unnamed.KeyCheck;
import unnamed.ListPanel;
import unnamed.MenuPanel;
import unnamed.MenuScreen;
import unnamed.MessageDialog;
import unnamed.NetworkSender;
import unnamed.Panel;
import unnamed.Point;
import unnamed.Popup;
import unnamed.MathUtil;
import unnamed.Scroller;
import unnamed.BaseScreen;
import unnamed.SlideMenu;
import unnamed.Sprite;
import unnamed.Static;
import unnamed.TabPanel;
import unnamed.TouchControls;
import unnamed.DetailBox;
import unnamed.Updater;

/**
 * Only one canvas is expected: the constructor stores itself in instance, and the rest of the
 * state is static.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
	static {
		Static.regClass(75);
		initStatics();
	}
	public static GameCanvas instance;
	private static boolean running;
	/**
	 * Holds 14 logical key slots shared by all screens. keyDown is set on a press and keyUp on a
	 * release, and both stay set until cleared. keyHeld is true between press and release. The
	 * slots in use are 2, 4, 5, 6, 8 for the directions and fire, 10, 11 for star and pound, and
	 * 12, 13 for the two soft keys.
	 */
	public static boolean[] keyDown;
	public static boolean[] keyUp;
	public static boolean[] keyHeld;
	/**
	 * These five slots are written only when hasMenu is true. They are fed from the number keys 2,
	 * 4, 5, 6 and 8.
	 */
	private static boolean[] softKeyDown;
	private static boolean[] softKeyUp;
	private static boolean[] softKeyHeld;
	public static boolean pointerDown;
	public static boolean pointerTapped;
	public static int pointerX;
	public static int pointerY;
	public static int pressX;
	public static int pressY;
	public static int frameCount;
	public static int width;
	public static int height;
	public static int centerX;
	public static int centerY;
	/**
	 * Set when the device reports -20 for the FIRE game action. In that case, presses are first
	 * translated through getGameAction.
	 */
	private static boolean useGameActions;
	public static BaseScreen currentScreen;
	public static MessageDialog dialog;
	public static SlideMenu splash;
	public static DialogBox worldView;
	public static Popup overlay;
	public static Vector drawables;
	public static int counter;
	public static Updater updater;
	public static MenuScreen menuScreen;
	public static Scroller scroller;
	private static TouchControls touchControls;
	/**
	 * Set when FIRE maps to -8. It adds a Menu command and makes run() wait on lock for paint
	 * instead of sleeping.
	 */
	private static boolean hasMenu;
	private static Command menuCommand;
	private static Object lock;
	private int vibrateTimer;
	/**
	 * Starts at 0, so a device with no press at all counts as idle.
	 */
	private long lastInputTime;
	public static Vector effects;

	public static Button cancelCommand;
	public static int imeiCode;
	private static String[] propertyKeys;

	public static void initStatics() {
		keyDown = new boolean[14];
		keyUp = new boolean[14];
		keyHeld = new boolean[14];
		softKeyDown = new boolean[5];
		softKeyUp = new boolean[5];
		softKeyHeld = new boolean[5];
		width = 0;
		dialog = new MessageDialog();
		splash = new SlideMenu();
		drawables = new Vector<>();
		lock = new Object();
		effects = new Vector<>();
		cancelCommand = new Button("Kh\u00f4ng", new NoAction());
		propertyKeys = new String[]{"microedition.platform", "microedition.encoding", "microedition.locale"};
	}

	public GameCanvas() {
		this.lastInputTime = 0L;
		instance = this;
		setFullScreenMode(true);
		System.gc();
		// Code 8 is the FIRE game action of Canvas. The key code it returns chooses which of the
		// two remapping paths keyPressed uses.
		useGameActions = this.getKeyCode(8) == -20;
		hasMenu = this.getKeyCode(8) == -8;
		if (hasMenu) {
			this.setCommandListener(this);
			menuCommand = new Command("Menu", 1, 1);
			this.addCommand(menuCommand);
		}

		// resize runs before the panels below are created. It reaches Panel, Camera and the
		// dialog, which must already exist, and it skips worldView because that is still null
		// here.
		this.resize(this.getWidth(), this.getHeight());
		MathUtil.init();
		updater = new Updater();
		worldView = new DialogBox();
		menuScreen = new MenuScreen();
		scroller = new Scroller();

		BaseScreen.init();
	}

	// Cac ham xac dinh kich thuoc man hinh
	protected final void sizeChanged(int newWidth, int newHeight) {
		// A resize happens when either width or height changes.
		if (width != newWidth || height != newHeight) {
			this.resize(newWidth, newHeight);
		}

		super.sizeChanged(newWidth, newHeight);
	}

	/**
	 * Stores the new size and rebuilds touch controls only for pointer devices in portrait or
	 * square shape. It then tells every panel that exists to lay itself out again.
	 */
	private void resize(int newWidth, int newHeight) {
		width = newWidth;
		height = newHeight;
		if (this.hasPointerEvents() && height >= width) {
			touchControls = new TouchControls();
		}

		// The shift halves the size, so a width of 240 gives centerX 120.
		centerX = width >> 1;
		centerY = height >> 1;
		Panel.getInstance().onResize();
		Camera.reset(MenuScreen.layout);
		if (DetailBox.instance != null) {
			DetailBox.onResize();
		}

		if (HudPanel.instance != null) {
			HudPanel.getInstance().onResize();
		}

		if (CenterPanel.instance != null) {
			CenterPanel.instance.onResize();
		}

		dialog.onResize();
		if (ListPanel.instance != null) {
			ListPanel.getInstance().onResize();
		}

		if (MenuPanel.instance != null) {
			MenuPanel.getInstance().onResize();
		}

		if (TabPanel.instance != null) {
			TabPanel.getInstance().onResize();
		}

		if (InfoPanel.instance != null) {
			InfoPanel.getInstance().onResize();
		}

		if (worldView != null) {
			worldView.onResize();
		}
	}

	public static void connect() {
		// serverIndex picks a host and a port from the parallel arrays in GameMidlet, so it must
		// lie within their length.
		ConnectionManager.getInstance().connect(GameMidlet.serverHosts[Panel.getInstance().serverIndex], GameMidlet.serverPorts[Panel.getInstance().serverIndex]);
		NetworkSender.getInstance().start();
	}

	// game loop
	public final void start() {
		(new Thread(this)).start();
	}

	public static String getMidlet2() {
		return GameMidlet.instance.getAppProperty("MIDlet-2");
	}

	public final void run() {
		running = true;

		while (running) {

			// vibrateTimer counts frames down and switches vibration off with vibrate(0) when it
			// reaches zero.
			if (this.vibrateTimer > 0) {
				--this.vibrateTimer;
				if (this.vibrateTimer == 0) {
					Display.getDisplay(GameMidlet.instance).vibrate(0);
				}
			}

			long startTime = System.currentTimeMillis();

			// The idle check runs once per 10001 frames, which is at most about once every 100 s
			// outside menu mode. Key and pointer presses update lastInputTime, and it starts at 0, so
			// with no press ever the idle condition holds. The app exits when idle over 20 s
			// on the Panel screen or under the message dialog.
			if (++frameCount > 10000) {
				if (System.currentTimeMillis() - this.lastInputTime > 20000L
						&& (currentScreen == Panel.instance || overlay == dialog)) {
					GameMidlet.instance.notifyDestroyed();
				}

				frameCount = 0;
			}

			if (touchControls != null) {
				touchControls.update();
			}

			if (currentScreen != null) {
				ChatLine holder;
				// The chat line's box is updated before the screen, so text typed this frame is
				// seen by the screen's tick.
				if ((holder = ChatLine.getInstance()).visible) {
					holder.box.update();
				}

				try {
					// Any exception, such as the list shrinking during the loop, is swallowed. The
					// rest of this frame's sprite updates are then skipped, but the loop goes on.
					for (int index = 0; index < drawables.size(); ++index) {
						((Sprite) drawables.elementAt(index)).update();
					}
				} catch (Exception ex) {
				}

				currentScreen.tick();

				Scroller sc;
				// Easing runs only while no splash or overlay covers the screen.
				if ((sc = scroller).active) {
					if (!splash.showing && overlay == null) {
						if (Scroller.scrollX != Scroller.targetX) {
							// Each frame moves about a quarter of the remaining distance, in
							// sixteenths: speed is the gap times 4, and the whole part of
							// remainder/16 is applied. For example, with target 100 and scroll 0,
							// speed is 400 and the scroll moves 25. Next frame the gap is 75, so
							// it moves 18 and keeps 12 sixteenths. The low 4 bits carry the
							// fraction into the next frame.
							sc.speedX = Scroller.targetX - Scroller.scrollX << 2;
							sc.remainderX += sc.speedX;
							Scroller.scrollX += sc.remainderX >> 4;
							sc.remainderX &= 15;
						}

						if (Scroller.scrollY != Scroller.targetY) {
							sc.speedY = Scroller.targetY - Scroller.scrollY << 2;
							sc.remainderY += sc.speedY;
							Scroller.scrollY += sc.remainderY >> 4;
							sc.remainderY &= 15;
						}

						// When the easing is close to a target that lies beyond 0 or beyond maxX,
						// the target is moved to that bound. This pulls the view back inside the
						// range, like a spring.
						if (Math.abs(Scroller.targetX - Scroller.scrollX) < 15 && Scroller.scrollX < 0) {
							Scroller.targetX = 0;
						}

						if (Math.abs(Scroller.targetX - Scroller.scrollX) < 10 && Scroller.scrollX > sc.maxX) {
							Scroller.targetX = sc.maxX;
						}

						if (Math.abs(Scroller.targetY - Scroller.scrollY) < 15 && Scroller.scrollY < 0) {
							Scroller.targetY = 0;
						}

						if (Math.abs(Scroller.targetY - Scroller.scrollY) < 10 && Scroller.scrollY > sc.maxY) {
							Scroller.targetY = sc.maxY;
						}
					}
				}

				// Only the topmost layer receives update: the overlay first, then the splash, then
				// the screen. The scroller's own update also runs only when the screen is on top.
				if (overlay != null) {
					overlay.update();
				} else if (splash.showing) {
					splash.update();
					splash.step();
				} else {
					currentScreen.update();
					if (scroller.active) {
						scroller.update();
					}
				}
			}

			// A tap stays visible until the end of the frame that follows its release.
			pointerTapped = false;

			for (int index = 0; index < effects.size(); ++index) {
				((FloatingText) effects.elementAt(index)).update();
			}

			// Each frame asks for a repaint at the end.
			this.repaint();
			// Without a Menu command, each frame lasts at least 10 ms. With one, the loop waits
			// for paint to notify lock, at most 1 s, and an interrupt during the wait ends the
			// loop thread.
			if (!hasMenu) {
				this.serviceRepaints();
				long elapsed;
				if ((elapsed = System.currentTimeMillis() - startTime) < 10L) {
					try {
						Thread.sleep(10L - elapsed);
					} catch (InterruptedException ex) {
					}
				}
			} else {
				try {
					synchronized (lock) {
						lock.wait(1000L);
					}
				} catch (InterruptedException ignored) {
					return;
				}
			}
		}
	}

	/**
	 * Works in three stages: optional device remapping, dispatch to the top layer, then setting
	 * the logical flags. Direction and fire presses caught by the remapping return early, so they
	 * set flags but are never passed to the overlay, chat line or screen.
	 */
	public final void keyPressed(int key) {
		this.lastInputTime = System.currentTimeMillis();
		if (useGameActions) {
			switch (this.getGameAction(key)) {
			case 1:
				keyHeld[2] = true;
				keyDown[2] = true;
				return;
			case 2:
				keyHeld[4] = true;
				keyDown[4] = true;
				return;
			case 5:
				keyHeld[6] = true;
				keyDown[6] = true;
				return;
			case 6:
				keyHeld[8] = true;
				keyDown[8] = true;
				return;
			case 8:
				keyHeld[5] = true;
				keyDown[5] = true;
				return;
			default:
				// Folds -21 and -22 into -6 and -7 before dispatch, so screens and the table below
				// see one code per soft key.
				if (key == -21) {
					key = -6;
				} else if (key == -22) {
					key = -7;
				}
				break;
			}
		} else if (hasMenu) {
			switch (key) {
			case -8:
				keyHeld[5] = true;
				keyDown[5] = true;
				return;
			default:
				break;
			case 1:
				keyHeld[2] = true;
				keyDown[2] = true;
				return;
			case 2:
				keyHeld[4] = true;
				keyDown[4] = true;
				return;
			case 5:
				keyHeld[6] = true;
				keyDown[6] = true;
				return;
			case 6:
				keyHeld[8] = true;
				keyDown[8] = true;
				return;
			}
		}

		if (overlay != null) {
			overlay.keyPressed(key);
		} else if (!splash.showing) {
			// While the chat line shows, it takes the key. It is hidden as soon as its text
			// becomes empty, for example after the last character is deleted.
			if (ChatLine.getInstance().visible) {
				ChatLine holder;
				if ((holder = ChatLine.getInstance()).visible) {
					holder.box.keyPressed(key);
				}

				if (holder.box.getText().equals("")) {
					holder.visible = false;
				}
			} else {
				currentScreen.keyPressed(key);
			}
		}

		// Pairs of raw codes share a slot: -2 and -39 go to slot 8, -1 and -38 to slot 2, -5 and
		// 10 to slot 5. The codes 35 and 42 are Canvas KEY_POUND and KEY_STAR.
		switch (key) {
		case -39:
		case -2:
			keyHeld[8] = true;
			keyDown[8] = true;
			return;
		case -38:
		case -1:
			keyHeld[2] = true;
			keyDown[2] = true;
			return;
		case -21:
		case -6:
			keyHeld[12] = true;
			keyDown[12] = true;
			return;
		case -22:
		case -7:
			keyHeld[13] = true;
			keyDown[13] = true;
			return;
		case -5:
		case 10:
			keyHeld[5] = true;
			keyDown[5] = true;
			return;
		case -4:
			keyHeld[6] = true;
			keyDown[6] = true;
			return;
		case -3:
			keyHeld[4] = true;
			keyDown[4] = true;
			return;
		case 35:
			keyHeld[11] = true;
			keyDown[11] = true;
			return;
		case 42:
			keyHeld[10] = true;
			keyDown[10] = true;
			return;
		default:
			if (hasMenu) {
				// The codes 50 to 56 are Canvas KEY_NUM2 to KEY_NUM8. They map to the soft slots
				// 1, 3, 0, 4 and 2.
				switch (key) {
				case 50:
					softKeyHeld[1] = true;
					softKeyDown[1] = true;
					return;
				default:
					break;
				case 52:
					softKeyHeld[3] = true;
					softKeyDown[3] = true;
					return;
				case 53:
					softKeyHeld[0] = true;
					softKeyDown[0] = true;
					return;
				case 54:
					softKeyHeld[4] = true;
					softKeyDown[4] = true;
					return;
				case 56:
					softKeyHeld[2] = true;
					softKeyDown[2] = true;
					break;
				}
			}
		}
	}

	/**
	 * A repeat counts as a fresh press. keyDown is set again, the key is dispatched again, and the
	 * idle clock restarts.
	 */
	public final void keyRepeated(int key) {
		this.keyPressed(key);
	}

	/**
	 * Mirrors keyPressed but sends nothing to screens. The remapped direction and fire keys only
	 * drop keyHeld and never set keyUp. In the menu path, code 27 is treated as the -7 soft key.
	 */
	public final void keyReleased(int key) {
		if (useGameActions) {
			switch (this.getGameAction(key)) {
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
			case 8:
				keyHeld[5] = false;
				return;
			default:
				if (key == -21) {
					key = -6;
				} else if (key == -22) {
					key = -7;
				}
				break;
			}
		} else if (hasMenu) {
			switch (key) {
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
				if (key == 27) {
					key = -7;
				}
				break;
			}
		}

		switch (key) {
		case -39:
		case -2:
			keyHeld[8] = false;
			keyUp[8] = true;
			return;
		case -38:
		case -1:
			keyHeld[2] = false;
			keyUp[2] = true;
			return;
		case -21:
		case -6:
			keyHeld[12] = false;
			keyUp[12] = true;
			return;
		case -22:
		case -7:
			keyHeld[13] = false;
			keyUp[13] = true;
			return;
		case -5:
		case 10:
			keyHeld[5] = false;
			keyUp[5] = true;
			return;
		case -4:
			keyHeld[6] = false;
			keyUp[6] = true;
			return;
		case -3:
			keyHeld[4] = false;
			keyUp[4] = true;
			return;
		case 35:
			keyHeld[11] = false;
			keyUp[11] = true;
			return;
		case 42:
			keyHeld[10] = false;
			keyUp[10] = true;
			return;
		default:
			if (hasMenu) {
				switch (key) {
				case 50:
					softKeyHeld[1] = false;
					softKeyUp[1] = true;
					return;
				default:
					break;
				case 52:
					softKeyHeld[3] = false;
					softKeyUp[3] = true;
					return;
				case 53:
					softKeyHeld[0] = false;
					softKeyUp[0] = true;
					return;
				case 54:
					softKeyHeld[4] = false;
					softKeyUp[4] = true;
					return;
				case 56:
					softKeyHeld[2] = false;
					softKeyUp[2] = true;
					break;
				}
			}
		}
	}

	// xử lý sự kiện tác động màn hình cảm ứng
	protected final void pointerDragged(int x, int y) {
		// A drag moves the current point but does not restart the idle clock.
		pointerX = x;
		pointerY = y;
	}

	protected final void pointerPressed(int x, int y) {
		this.lastInputTime = System.currentTimeMillis();
		pointerDown = true;
		// pressX and pressY keep where the press began, while pointerX and pointerY follow the
		// finger. Screens can compare the two pairs to measure a drag.
		pressX = x;
		pressY = y;
		pointerX = x;
		pointerY = y;
	}

	protected final void pointerReleased(int x, int y) {
		pointerDown = false;
		pointerTapped = true;
		pointerX = x;
		pointerY = y;
	}

	/**
	 * Clears the one-shot press flags and the tap. The soft slots are cleared only in menu mode,
	 * since only that mode fills them.
	 */
	public static void clearPressed() {
		pointerTapped = false;

		for (int index = 0; index < 14; ++index) {
			keyDown[index] = false;
		}

		if (hasMenu) {
			for (int index = 0; index < 5; ++index) {
				softKeyDown[index] = false;
			}
		}

	}

	/**
	 * Forgets every key still held and any pointer contact, for example so a held key does not
	 * carry over into a new screen.
	 */
	public static void clearHeld() {
		pointerTapped = false;
		pointerDown = false;

		for (int index = 0; index < 14; ++index) {
			keyHeld[index] = false;
		}

		if (hasMenu) {
			for (int index = 0; index < 5; ++index) {
				softKeyHeld[index] = false;
			}
		}

	}

	/**
	 * Clears the release flags and also drops pointerDown.
	 */
	public static void clearReleased() {
		pointerDown = false;

		for (int index = 0; index < 14; ++index) {
			keyUp[index] = false;
		}

		if (hasMenu) {
			for (int index = 0; index < 5; ++index) {
				softKeyUp[index] = false;
			}
		}

	}

	/**
	 * Effects are appended to a shared list. run() updates them every frame, and paint() draws
	 * them shifted by the camera.
	 */
	public static void addEffect(int value, int x, int y) {
		effects.addElement(new FloatingText(x, y, value, -1, null));
	}

	public static void addImageEffect(int value, int x, int y, Image image) {
		effects.addElement(new FloatingText(x, y, value, -1, image));
	}

	public static void addTextEffect(String text, int x, int y, int color) {
		effects.addElement(new FloatingText(x, y, text, -1, color));
	}

	protected final void paint(Graphics g) {
		if (currentScreen != null) {
			currentScreen.paint(g);
			ChatLine holder;
			if ((holder = ChatLine.getInstance()).visible) {
				holder.box.paint(g);
			}

			// Resets the clip after the screen and the chat box, so the sprites are not cut to a
			// region one of them left set.
			g.setClip(0, 0, width, height);
		}

		try {
			for (int index = 0; index < drawables.size(); ++index) {
				((Sprite) drawables.elementAt(index)).paint(g);
			}
		} catch (Exception ex) {
		}

		// Undoes whatever translation the screen left, so the overlay and the splash draw in plain
		// screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, width, height);
		if (overlay != null) {
			overlay.paint(g);
		} else if (splash.showing) {
			splash.paint(g);
		}

		// Effects and touch controls are drawn after shifting by the camera, so their coordinates
		// are world positions.
		g.translate(-Camera.x, -Camera.y);

		for (int index = 0; index < effects.size(); ++index) {
			((FloatingText) effects.elementAt(index)).paint(g);
		}

		if (touchControls != null) {
			touchControls.paint(g);
		}

		if (hasMenu) {
			// Wakes the run loop, which in menu mode waits for each paint before starting the next
			// frame.
			synchronized (lock) {
				lock.notify();
			}
		}

	}

	// convenience methods
	public static Point computeRange(int scrollPos, int itemSize, int count, int perLine, int viewSize) {
		Point range = new Point(0, count);
		if (scrollPos > 0) {
			range.x = scrollPos / itemSize * perLine;
		}
		if (range.y * itemSize > viewSize - itemSize) {
			range.y = range.x + viewSize / itemSize * perLine + perLine;
			if (range.y > count) {
				range.y = count;
			}
		}

		return range;
	}

	/**
	 * Hides the overlay and clears the loading flag, but keeps the one MessageDialog for reuse by
	 * the show helpers.
	 */
	public static void closeDialog() {
		dialog.loading = false;
		overlay = null;
	}

	/**
	 * Each show helper closes the dialog first, fills it, and only then makes it the overlay that
	 * run() and paint() serve.
	 */
	public static void showMessage(String message) {
		closeDialog();
		dialog.show(message, new Button("OK", new MessageOkAction()), null);
		overlay = dialog;
	}

	public static void showInfo(String message) {
		closeDialog();
		dialog.show(message, new Button("OK", new InfoOkAction()), (Vector) null);
		overlay = dialog;
	}

	public static void showOptions(String message, Vector options) {
		closeDialog();
		// The button passed with an empty label is used together with the options vector, which
		// carries the choices the user actually sees.
		dialog.show(message, new Button("", new OptionAction()), options);
		overlay = dialog;
	}

	/**
	 * Offers a yes button for the given action plus the shared cancel button built in initStatics.
	 */
	public static void showConfirm(String message, Action action) {
		Vector options;
		(options = new Vector()).addElement(new Button("Có", action));
		options.addElement(cancelCommand);
		showOptions(message, options);
	}

	public static void showButton(String message, Action action) {
		Vector options;
		(options = new Vector()).addElement(new Button("OK", action));
		showOptions(message, options);
	}

	public static void showLoading(String message) {
		closeDialog();
		// The flag is set after closeDialog, because closeDialog resets it. No button is given, so
		// nothing in the dialog closes it.
		dialog.loading = true;
		dialog.show(message, null, null);
		overlay = dialog;
	}

	public static void showCancelable(String message) {
		closeDialog();
		dialog.show(message, new Button("Cancel", new CancelAction()), null);
		overlay = dialog;
	}

	public static void showAlert(String message) {
		showMessage(message);
	}

	public static void showAbout() {
		showLoading("Mod By Modmaker");
	}

	/**
	 * Groups digits in threes with '.' and appends '$'. For 1234567: part 567 gives ".567", then
	 * part 234 gives ".234.567", and then 1 < 1000 gives "1.234.567$". Parts under 100 are
	 * zero-padded, so 1005 gives "1.005$". A negative value is below 1000 at once, so it is
	 * printed without separators. The group count is only an upper bound, since the loop breaks
	 * early.
	 */
	public static String formatNumber(int value) {
		String text = "";
		int groups = Math.abs(value) / 1000 + 1;

		for (int index = 0; index < groups; ++index) {
			if (value < 1000) {
				text = value + text;
				break;
			}

			int part;
			if ((part = value % 1000) == 0) {
				text = ".000" + text;
			} else if (part < 10) {
				text = ".00" + part + text;
			} else if (part < 100) {
				text = ".0" + part + text;
			} else {
				text = "." + part + text;
			}

			value /= 1000;
		}

		return text + "$";
	}

	/**
	 * Joins both parts with " - " only when both are positive, and returns an empty string when
	 * neither is. For example, 1500 and 3 give "1.500$ - 3" followed by the suffix.
	 */
	public static String formatPrice(int money, int taels) {
		String text = "";
		if (money > 0) {
			text = text + formatNumber(money);
		}

		if (taels > 0) {
			if (money > 0) {
				text = text + " - ";
			}

			text = text + taels + "lượng";
		}

		return text;
	}

	/**
	 * x is an offset and y a step of +1 or -1. Moving down, the step turns once |x| passes limit.
	 * Moving up, it turns once x passes 5. With limit 10 and a start of (0, -1), x runs to -11,
	 * climbs to 6, and turns again. The passed point is changed in place and returned.
	 */
	public static Point stepScroll(Point point, int limit) {
		point.x += point.y;
		if (point.y == -1 && Math.abs(point.x) > limit) {
			point.y = -point.y;
		}

		if (point.y == 1 && point.x > 5) {
			point.y = -point.y;
		}

		return point;
	}

	// nhận lệnh từ menu
	public final void commandAction(Command command, Displayable displayable) {
		// The Menu command presses the same slot 12 as the -6 soft key.
		if (command == menuCommand) {
			keyDown[12] = true;
		}

	}

	/**
	 * Bounds are inclusive, so the hit area is width+1 by height+1 pixels. It reports true only
	 * while the pointer is down or during the frame of a tap.
	 */
	public static boolean isPointerIn(int left, int top, int width, int height) {
		if (pointerDown || pointerTapped) {
			if (pointerX >= left && pointerX <= left + width && pointerY >= top && pointerY <= top + height) {
				return true;
			}
		}
		return false;
	}

	// ham huy lop
	public static void clears() {
		// Setting running to false ends the loop after the frame in progress. After this call, the
		// input callbacks need initStatics again, since the arrays are null.
		instance = null;
		running = false;
		keyDown = null;
		keyUp = null;
		keyHeld = null;
		softKeyDown = null;
		softKeyUp = null;
		softKeyHeld = null;
		pointerDown = false;
		pointerTapped = false;
		pointerX = 0;
		pointerY = 0;
		pressX = 0;
		pressY = 0;
		frameCount = 0;
		width = 0;
		height = 0;
		centerX = 0;
		centerY = 0;
		useGameActions = false;
		currentScreen = null;
		dialog = null;
		splash = null;
		worldView = null;
		overlay = null;
		drawables = null;
		counter = 0;
		updater = null;
		menuScreen = null;
		scroller = null;
		touchControls = null;
		hasMenu = false;
		menuCommand = null;
		lock = null;
		effects = null;
		cancelCommand = null;
		imeiCode = 0;
		propertyKeys = null;
	}

	public static void log(String s) {
		System.out.println(s);

	}

	public static String getVendor() {
		return GameMidlet.instance.getAppProperty("MIDlet-Vendor");
	}

	public static String getVersion() {
		return GameMidlet.instance.getAppProperty("MIDlet-Version");
	}

	/**
	 * Both branches return the same text, so a present property never changes the result.
	 */
	public static String getVersionOrDefault() {
		String version = GameMidlet.instance.getAppProperty("MIDlet-Version");
		if(version.equals("1.4.7"))
			return version;
		return "1.4.7";
	}

	public static String getInfoUrl() {
		String info = GameMidlet.instance.getAppProperty("MIDlet-Info-URL");
		if(info.equals("http://modmaker.example"))
			return info;
		return "http://modmaker.example";
	}

	public static String getContact() {
		String contact = GameMidlet.instance.getAppProperty("Contact");

		if(contact.equals("Modmaker"))
			return contact;
		return "Modmaker";

	}

	// Các hàm kiểm tra chính chủ
	public static boolean checkCode(int imei) {
		// Stops unless the stored code matches the one derived for this device. verifyImei also
		// reloads imeiCode, so every call starts again from the stored value.
		if (!verifyImei()) {
			return false;
		}
		imeiCode += 6511;
		imeiCode <<= 1;
		// Each round folds the value into seven digits. Anything at or above 10000000 loses whole
		// multiples of it, and anything below 1000000 gains 1000000 until it reaches that. For
		// example, 12345678 becomes 2345678.
		while (imeiCode >= 10000000) {
			imeiCode -= 10000000;
		}
		while (imeiCode < 1000000) {
			imeiCode += 1000000;
		}
		KeyCheck.run();
		imeiCode += 7382;
		imeiCode <<= 2;
		while (imeiCode >= 10000000) {
			imeiCode -= 10000000;
		}
		while (imeiCode < 1000000) {
			imeiCode += 1000000;
		}

		imeiCode += 16180;
		imeiCode *= 3;
		while (imeiCode >= 10000000) {
			imeiCode -= 10000000;
		}
		while (imeiCode < 1000000) {
			imeiCode += 1000000;
		}
		// Success needs the entered number to equal the final derived value and the stored entry
		// to still load.
		if (imei == imeiCode && MathUtil.loadData("avImei") != null) {

			return true;
		}
		return false;
	}

	/**
	 * Returns false when the stored entry is missing or not a number. Otherwise it compares the
	 * entry with the code that computeImeiCode rebuilds from it.
	 */
	private static boolean verifyImei() {
		int stored;
		try {
			stored = Integer.parseInt(MathUtil.loadString("avImei"));
		} catch (Exception e) {
			return false;
		}

		if (computeImeiCode() == stored) {
			imeiCode = stored;
			return true;
		}
		return false;
	}

	public static int computeImeiCode() {
		String phone = "";
		Object placeholder = null;
		// Takes the last digit of each of the three property lengths. A property that comes back
		// null throws on length() and adds no digit.
		for (int index = 0; index < propertyKeys.length; ++index) {
			String property;
			try {
				property = System.getProperty(propertyKeys[index]);
			} catch (Exception e) {
				property = "null";
			}

			try {
				phone = phone + property.length() % 10;
			} catch (Exception e) {
			}
		}
		String stored;
		String combined;
		if ((stored = MathUtil.loadString("avImei")) == null) {
			int random;
			// On first run, four random digits are appended. Values under 1000 are lifted by 1000,
			// so the part always has four digits.
			if ((random = MathUtil.random(10000)) < 1000) {
				random += 1000;
			}
			combined = phone + random;
		} else {
			// cắt lấy 4 kí tự từ RMS
			combined = phone + stored.substring(3, 7);
		}

		// parse từ string ra int
		int imei = Integer.parseInt(combined);
		// Raises a short result, such as one built from only two property digits, to at least
		// seven digits.
		while (imei < 1000000) {
			imei += 1000000;
		}
		// The code is written only on first run, so later runs keep the same random part.
		if (stored == null) {
			MathUtil.saveString("avImei", String.valueOf(imei));
		}

		return imei;
	}

	/**
	 * Shows the trial-expired notice with this device's code and offers continue or exit buttons.
	 */
	public final void showExpired() {
		Vector options;
		(options = new Vector()).addElement(new Button("OK", new ExpiredOkAction(this)));
		options.addElement(new Button("Thoát", new ExitAction()));
		int code = computeImeiCode();
		showOptions("Đã hết hạn dùng thử ! Bạn gửi mã số này (" + code + ") và chuyển 20.000đ Viettel đến " + getContact() + " để lấy mã key.", options);
	}
}
