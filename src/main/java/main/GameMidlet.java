/*
 * Serves as the MIDlet entry point. It holds the server table and shared game objects, builds and
 * starts the canvas and its loop thread, links the connection to its message handler, and sets the
 * first screen. startApp then makes the canvas current.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import java.util.Vector;

import unnamed.Action;
import unnamed.ConnectionManager;
import unnamed.Player;
import unnamed.Loader;
import unnamed.MessageHandler;
import unnamed.StartScreen;
import unnamed.Static;
import unnamed.Updater;

public class GameMidlet extends MIDlet {
	static {
		// initStatics runs from the static block and is the only place that rebuilds what clears()
		// sets to null.
		Static.regClass(76);
		initStatics();
	}
	/**
	 * serverHosts, serverPorts and serverNames are parallel arrays, picked by the panel's server
	 * index in GameCanvas.connect.
	 */
	public static String[] serverHosts;
	public static int[] serverPorts;
	public static String[] serverNames;
	public static int slotCount;
	public static GameCanvas canvas;
	public static GameMidlet instance;
	public static Player player;
	public static Loader loader;
	public static Vector list;

	public static void initStatics() {
		serverHosts = new String[]{"203.0.113.101", "203.0.113.102", "203.0.113.103", "203.0.113.104", "203.0.113.38",
				"203.0.113.106"};
		serverPorts = new int[]{19128, 19128, 19128, 19128, 19128, 19128};
		serverNames = new String[]{"Thanh Pho Dieu Ky", "Thanh Pho Hoan My", "Thanh Pho Mong Mo", "Thanh Pho Tam Giao",
				"Thanh Pho Bao Binh", "Thanh Pho Tri Ky"};
		slotCount = 8;
		player = new Player();
		loader = new Loader();
	}

	public GameMidlet() {
		instance = this;
		// A Server-Host application property replaces every host entry, and the ports stay as they
		// are.
		String host = getAppProperty("Server-Host");
		if (host != null) {
			for (int i = 0; i < serverHosts.length; i++) {
				serverHosts[i] = host;
			}
		}
		// The loop thread starts before the first screen is set. It skips screen work while
		// currentScreen is null.
		canvas = new GameCanvas();
		canvas.start();
		Updater.init();
		ConnectionManager.getInstance().setHandler(MessageHandler.getInstance());
		GameCanvas.currentScreen = new StartScreen();
	}

	public void destroyApp(boolean unconditional) {
		instance.notifyDestroyed();
	}

	public static void exit() {
		instance.destroyApp(true);
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(canvas);
	}

	/**
	 * Runs the SMS send on its own thread so the caller is not blocked. The ok and cancel actions
	 * are handed to SmsSender.
	 */
	public static void runAsync(String text, String address, Action ok, Action cancel) {
		(new Thread(new SmsSender(address, text, ok, cancel))).start();
	}

	// cac ham huylop clears :p
	public static void clears() {
		// Khoi tao lai cac thuoc tinh cua lop
		serverHosts = null;
		serverPorts = null;
		serverNames = null;
		slotCount = 0;
		canvas = null;
		instance = null;
		player = null;
		loader = null;
		list = null;
	}
}
