/*
 * Animates a bus that drives in from the right of its stop, halts, then speeds off to the left,
 * carrying the player along on one leg of the trip. start places the bus relative to busStart,
 * locks the viewport and sets the player's mode to -1; update is then called each frame until the
 * bus passes the viewport's left edge. The static direction flag starts at 1 while the bus slows
 * to a stop and becomes -1 once it pulls away. The static state, taken from start's argument,
 * decides whether the player rides in (1) or rides away (-1).
 */
package game;

import app.main.GameCanvas;
import app.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BusVehicle {

	private static Image busImage;
	private int posX;
	private int posY;
	private int speed;
	private int delay;
	private int wait;
	private static byte direction;
	private static byte state;
	public static ButtonPos busStart;
	public static boolean running;
	private static boolean honked;

	static {
		Static.regClass(52);
		initStatics();
	}

	public static void initStatics() {
		running = false;
		honked = false;
		ResourceLoader.open("/home.av");
		busImage = ResourceLoader.loadImage("bus");
		ResourceLoader.close();
	}

	public BusVehicle() {
	}

	/**
	 * Does nothing while a bus is already running or while the player's destination is -1.
	 */
	public final void start(byte dir) {
		if (running || GameMidlet.player.destination == -1) {
			return;
		}
		state = dir;
		if (dir == 1) {
			Viewport.offsetX = busStart.x - GameCanvas.centerX;
		}
		// The bus starts 300 pixels right of the stop and 58 pixels above it.
		posY = busStart.y - 58;
		posX = busStart.x + 300;
		delay = 15;
		speed = 15;
		wait = 0;
		direction = 1;
		running = true;
		GameMidlet.player.setMode((byte) -1);
		Viewport.locked = true;
		honked = false;
	}

	public final void update() {
		// The player is pinned to the bus on the arriving leg when state is 1, or on the departing
		// leg when state is -1. The action is sent only once per trip.
		if (direction == 1 && state == 1 || direction == -1 && state == -1) {
			GameMidlet.player.setPosition(posX, posY + 50);
			if (state == -1 && !honked) {
				SessionSender.getInstance().sendAction(8);
				honked = true;
			}
		}
		posX -= speed;
		// With delay 15 and speed 15, wait grows by 15 - 7 = 8 each frame: 8, 16, 24. So speed
		// drops by one about every third frame.
		wait += RecordStore.abs(delay - speed / 2);
		if (wait >= 20) {
			wait = 0;
			speed -= direction;
			// When the bus stops, direction flips, so the next subtractions raise speed again. The
			// player is set beside the bus and can act again.
			if (speed == 0) {
				direction = -1;
				delay = 8;
				GameMidlet.player.setPosition(GameMidlet.player.x, posY + 30);
				GameMidlet.player.setMode((byte) 0);
				Viewport.locked = false;
			}
		}
		if (posX + 58 < Viewport.offsetX) {
			running = false;
			if (state == -1) {
				GameCanvas.showModCredit();
			}
		}
	}

	public final void render(Graphics g) {
		int f = 0;
		// The image bobs by one pixel every three frames while the bus moves faster than 1.
		if (speed > 1) {
			f = GameCanvas.frameCount % 6 >= 3 ? 0 : 1;
		}
		g.drawImage(busImage, posX, posY + f, 17);
	}

	public static void clears() {
		busImage = null;
		direction = 0;
		state = 0;
		busStart = null;
		running = false;
		honked = false;
	}

}
