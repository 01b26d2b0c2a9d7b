/*
 * Keeps the current scene in a static set by the constructor. setScreen empties the scene and asks
 * the server for a scene. loadMap then takes the tile codes, sizes the map, centres the player,
 * spawns three wandering animals and the bus, and refreshes the viewport. readPlayers and
 * readItems replace their lists from server streams. update steps everything each frame and
 * reports the player's tile when it changes. The paint methods translate the Graphics by the
 * negative viewport offset and undo it afterwards.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;
import app.main.GameMidlet;

/**
 * The scene the player is in: its tile map, the things lying on it (MapObject), the farm animals
 * (WalkingUnit) and the bus. Screens call update once per frame, then paint the background, the
 * objects and the foreground, each shifted by the camera, and the HUD at the screen's top left.
 */
public final class MapScene {
	static final byte CMD_SCENE = 20;
	// [byte tile x][byte tile y]: where the player stands; the server then tells who else is here.
	static final byte CMD_MOVE = 27;

	public static MapScene current;
	// Size of the map in pixels.
	public int mapWidth;
	public int mapHeight;
	/**
	 * Stays -1 until setScreen picks a scene.
	 */
	public int screenId = -1;
	public Vector objects = new Vector();
	public Vector units = new Vector();
	public BusVehicle bus;
	// The other players in the place (CharacterPreview), as the server last reported them.
	public Vector players = new Vector();
	/**
	 * Starts at -1, so the first update always sends the player's tile.
	 */
	private int tileX = -1;
	private int tileY;
	private static IconSheet tiles;

	public MapScene() {
		current = this;
	}

	/** Leaves the scene for scene id: its contents are dropped and its map is asked for. */
	public final void setScreen(int id) {
		screenId = id;
		objects.removeAllElements();
		units.removeAllElements();
		bus = null;
		ByteMessage message = new ByteMessage(CMD_SCENE);
		try {
			// An IOException here is ignored, and the message is still sent.
			message.getOutput().writeByte(id);
		} catch (IOException e) {
		}
		GameClient.getInstance().send(message);
		// Closed only after the send has taken its contents.
		message.close();
	}

	/** Takes the tile codes of a map wide by high tiles. */
	public final void loadMap(byte[] codes, int wide, int high) {
		Tiles.load(codes, wide, high);
		// 30 x 20 tiles of 24 px give a 720 x 480 map, with the player placed at 360, 240.
		mapWidth = wide * Tiles.TILE_SIZE;
		mapHeight = high * Tiles.TILE_SIZE;
		GameMidlet.player.setPosition(mapWidth / 2, mapHeight / 2);
		Viewport.centered = true;
		players.removeAllElements();
		// Reset so the first update on the new map reports the centre tile.
		tileX = -1;
		// The animals wander near the spawn point; a fed one heads for its point (52 A, 51 B; 50 is never fed).
		units.removeAllElements();
		// Point A is 48 px in from the top right corner, and point B 48 px in from the bottom
		// right.
		WanderingSprite.pointA = new ButtonPos(mapWidth - 48, 48);
		WanderingSprite.pointB = new ButtonPos(mapWidth - 48, mapHeight - 48);
		// Makes three animals, kinds 50, 51 and 52, each passing its kind as both arguments.
		for (byte kind = 50; kind <= 52; kind++) {
			units.addElement(new WanderingSprite(kind, kind));
		}
		// The player heading here comes by bus to the stop below the middle of the map.
		BusVehicle.busStart = new ButtonPos(mapWidth / 2, mapHeight / 2 + 28);
		// Any bus from the previous map is replaced.
		bus = new BusVehicle();
		bus.start((byte) 1);
		GameMidlet.player.destination = -1;
		// Runs last, once the map size and player position are set.
		Viewport.refresh(this);
	}

	/** The others in the place: byte count, then int id, UTF name, byte tile x, byte tile y each. */
	public final void readPlayers(DataInputStream in) throws IOException {
		Vector list = new Vector();
		// The count is a signed byte, so the loop runs only when the count is 1 to 127.
		int count = in.readByte();
		for (int i = 0; i < count; i++) {
			CharacterPreview other = new CharacterPreview();
			other.index = in.readInt();
			other.name = in.readUTF();
			// Tile coordinates become the pixel centre of the tile. Tile 3 with 24 px tiles gives
			// 3 * 24 + 12 = 84.
			other.x = in.readByte() * Tiles.TILE_SIZE + Tiles.TILE_SIZE / 2;
			other.y = in.readByte() * Tiles.TILE_SIZE + Tiles.TILE_SIZE / 2;
			list.addElement(other);
		}
		// The list is replaced whole, not edited, so paintObjects can keep a reference to the old
		// list safely while drawing.
		players = list;
	}

	/** The items lying in the place: byte count, then byte kind, short x, short y, short item, short look each. */
	public final void readItems(DataInputStream in) throws IOException {
		objects.removeAllElements();
		int count = in.readByte();
		for (int i = 0; i < count; i++) {
			// Java evaluates arguments left to right, so the five reads follow the stream order.
			objects.addElement(new DroppedItem(in.readByte(), in.readShort(), in.readShort(), in.readShort(), in.readShort()));
		}
	}

	public final void update() {
		for (int i = 0; i < objects.size(); i++) {
			((MapObject) objects.elementAt(i)).update();
		}
		for (int i = 0; i < units.size(); i++) {
			((WalkingUnit) units.elementAt(i)).update();
		}
		// The bus is only stepped while it is running.
		if (bus != null && BusVehicle.running) {
			bus.update();
		}
		ParticleEffects.updateParticles();
		// Clamped after everything has moved, so the camera follows this frame's positions.
		Viewport.getInstance().clamp();
		LocalPlayer player = GameMidlet.player;
		// A message goes out only when the player crosses into a new tile. With 24 px tiles, going
		// from x 71 to 74 moves from tile 2 to tile 3 and sends once; steps inside a tile send
		// nothing.
		if (player.x / Tiles.TILE_SIZE != tileX || player.y / Tiles.TILE_SIZE != tileY) {
			tileX = player.x / Tiles.TILE_SIZE;
			tileY = player.y / Tiles.TILE_SIZE;
			ByteMessage message = new ByteMessage(CMD_MOVE);
			try {
				message.getOutput().writeByte(tileX);
				message.getOutput().writeByte(tileY);
			} catch (IOException e) {
			}
			GameClient.getInstance().send(message);
			message.close();
		}
	}

	/** The tiles in view; tile code c is frame c of the 24x24 tile set. */
	public final void paintBackground(Graphics g) {
		// Nothing is drawn until a map has been loaded.
		if (Tiles.tileCodes == null) {
			return;
		}
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// The tile set is loaded once and kept in a static, so all scenes share it.
		if (tiles == null) {
			ResourceLoader.open("/ongame.av");
			tiles = new IconSheet(ResourceLoader.loadImage("tiles"), Tiles.TILE_SIZE, Tiles.TILE_SIZE);
			ResourceLoader.close();
		}
		// Only the visible tiles are drawn. With offsetX 100 and a 240 px screen, columns 4 to 14
		// are drawn, limited to the map's columns.
		int firstCol = Math.max(0, Viewport.offsetX / Tiles.TILE_SIZE);
		int firstRow = Math.max(0, Viewport.offsetY / Tiles.TILE_SIZE);
		int lastCol = Math.min(World.worldWidth - 1, (Viewport.offsetX + GameCanvas.screenWidth) / Tiles.TILE_SIZE);
		int lastRow = Math.min(World.worldHeight - 1, (Viewport.offsetY + GameCanvas.screenHeight) / Tiles.TILE_SIZE);
		g.translate(-Viewport.offsetX, -Viewport.offsetY);
		for (int row = firstRow; row <= lastRow; row++) {
			for (int col = firstCol; col <= lastCol; col++) {
				// The & 255 turns a signed code byte into a frame number from 0 to 255. Codes are
				// stored row by row, and anchor 20 is top-left.
				tiles.drawFrame(Tiles.tileCodes[row * World.worldWidth + col] & 255, col * Tiles.TILE_SIZE, row * Tiles.TILE_SIZE, 20, g);
			}
		}
		// Undoes the translation so later drawing uses screen coordinates.
		g.translate(Viewport.offsetX, Viewport.offsetY);
	}

	public final void paintObjects(Graphics g) {
		g.translate(-Viewport.offsetX, -Viewport.offsetY);
		for (int i = 0; i < objects.size(); i++) {
			((MapObject) objects.elementAt(i)).paint(g);
		}
		for (int i = 0; i < units.size(); i++) {
			((WalkingUnit) units.elementAt(i)).draw(g);
		}
		if (bus != null && BusVehicle.running) {
			bus.render(g);
		}
		Vector others = players; // replaced whole by readPlayers
		for (int i = 0; i < others.size(); i++) {
			paintActor(g, (CharacterPreview) others.elementAt(i));
		}
		// The player is drawn after the others, so it appears on top.
		paintActor(g, GameMidlet.player);
		g.translate(Viewport.offsetX, Viewport.offsetY);
	}

	/** A character with its name above it while the settings show names ("Tên" hiện). */
	private static void paintActor(Graphics g, CharacterPreview actor) {
		actor.paint(g, actor.x, actor.y, false);
		// A first setting of 0 shows the names.
		if (SettingsScreen.getInstance().values[0] == 0) {
			// The name is centred 30 px above the character's position.
			TextRenderer.infoFont.drawText(g, actor.name, actor.x, actor.y - 30, 2);
		}
	}

	public final void paintForeground(Graphics g) {
		g.translate(-Viewport.offsetX, -Viewport.offsetY);
		ParticleEffects.paintFlowers(g);
		ParticleEffects.paintSparkles(g);
		g.translate(Viewport.offsetX, Viewport.offsetY);
	}

	/** The player's money, xu and lượng, at the top left of the screen. */
	public final void drawHud(Graphics g) {
		int tx = g.getTranslateX();
		int ty = g.getTranslateY();
		// Cancels whatever translation the caller left, so the money is always drawn at screen
		// point 4, 4.
		g.translate(-tx, -ty);
		TextRenderer.infoFont.drawText(g, GameMidlet.player.money[0] + " xu  " + GameMidlet.player.money[2] + " lượng", 4, 4, 0);
		g.translate(tx, ty);
	}
}
