/*
 * Serves as the MIDlet entry point and holds the app-wide shared state. The static block fills
 * parallel server host, port and city tables and creates the shared player and stats objects. The
 * constructor then points every host at the Server-Host application property when one is set, and
 * starts the canvas game thread. It also loads the catalogue and settings and wires the network
 * client to the message router. startApp shows the canvas, and clears nulls every static.
 */
package app.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import game.Action;
import game.LocalPlayer;
import game.Catalogue;
import game.Attributes;
import game.GameClient;
import game.MessageRouter;
import game.SettingsScreen;
import game.ScreenState;
import game.Static;

import java.util.Vector;

public class GameMidlet extends MIDlet {

	/**
	 * serverAddresses, serverPorts and cityNames are parallel arrays read by the same index.
	 */
	public static String[] serverAddresses;

	public static int[] serverPorts;

	public static String[] cityNames;

	public static int maxRetries;
	public static GameCanvas canvas;
	public static GameMidlet instance;
	public static LocalPlayer player;
	public static Attributes stats;
	public static Vector pendingMessages;

	static {
		Static.regClass(76);
		// This has to run in the static block so that the constructor finds the arrays already
		// filled.
		initStatics();
	}

	public static void initStatics() {
		serverAddresses = new String[] { "203.0.113.101", "203.0.113.102",
				"203.0.113.103", "203.0.113.104", "203.0.113.38",
				"203.0.113.106" };
		serverPorts = new int[] { 19128, 19128, 19128, 19128, 19128, 19128 };
		cityNames = new String[] { "Thanh Pho Dieu Ky", "Thanh Pho Hoan My",
				"Thanh Pho Mong Mo", "Thanh Pho Tam Giao",
				"Thanh Pho Bao Binh", "Thanh Pho Tri Ky" };
		maxRetries = 8;
		player = new LocalPlayer();
		stats = new Attributes();
	}

	public GameMidlet() {
		instance = this;
		String host = getAppProperty("Server-Host");
		// When the descriptor sets Server-Host, all entries use that one host, while their ports
		// stay as they are.
		if (host != null) {
			for (int i = 0; i < serverAddresses.length; i++) {
				serverAddresses[i] = host;
			}
		}
		canvas = new GameCanvas();
		canvas.startGameThread();
		Catalogue.init();
		SettingsScreen.getInstance().load();
		// GameClient.getInstance is non-null here because loading GameClient runs its static
		// block, which creates the instance.
		GameClient.getInstance().setHandler(MessageRouter.getInstance());
		GameCanvas.currentScreen = new ScreenState();
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(canvas);
	}

	public void destroyApp(boolean unconditional) {
		// The unconditional flag is ignored, so the shared instance is always told it is
		// destroyed.
		instance.notifyDestroyed();
	}

	public static void quit() {
		instance.destroyApp(true);
	}

	public static void sendSms(String text, String address, Action onSent, Action onFailed) {
		// The send runs on its own thread so the caller is not blocked; SmsSender takes the
		// address before the text.
		new Thread(new SmsSender(address, text, onSent, onFailed)).start();
	}

	/**
	 * After this, initStatics must run again before any of these fields are used.
	 */
	public static void clears() {
		serverAddresses = null;
		serverPorts = null;
		cityNames = null;
		maxRetries = 0;
		canvas = null;
		instance = null;
		player = null;
		stats = null;
		pendingMessages = null;
	}
}
