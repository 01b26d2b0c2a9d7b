/*
 * The in-world screen works through shared state. update moves the player from the held arrow keys
 * and reports each new tile to the server. tick advances every entity, the rope and the flowers,
 * and centres the camera on the player. paint draws the whole map shifted by the camera offset.
 * show seeds the world only while World.entities is empty, so a later call keeps what is already
 * there. The fishing rope is also shared: while it exists the player cannot walk, and fire acts on
 * the line instead of dropping feed.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The player's place after log in: the map (World, Terrain) seen through the Camera, the units
 * walking to their targets, the markers, the other players the server reports (PLACE), the
 * fishing line and the falling flowers. layout is the map point the view is centred on, which
 * Camera.reset keeps in the middle of the screen; it follows the player, who walks with the
 * arrow keys. Fire drops feed for the monsters, or pulls in a line that has settled.
 */
public final class MenuScreen extends BaseScreen {
    /**
     * Static, so it outlives the screen. initStatics sets it to (0, 0), clears sets it to null,
     * and tick overwrites it with the player's position every frame.
     */
    public static Point layout;
    public Vector players = new Vector();
    public Vector markers = new Vector();
    public Rope rope;
    /**
     * -1 means there is no earlier value yet, so the first tick after creation shows no money
     * effect.
     */
    private int lastMoney = -1;
    /**
     * Starts at -1 so the first update sends the player's tile to the server.
     */
    private int tileX = -1;
    private int tileY = -1;

    static {
        initStatics();
    }

    public static void initStatics() {
        layout = new Point(0, 0);
    }

    public MenuScreen() {
        leftCmd = new Button("Menu", new PlaceAction(PlaceAction.MENU));
        midCmd = new Button("Ch\u1ecdn", new PlaceAction(PlaceAction.FIRE));
    }

    /**
     * Shows the place; the first time after a log in it puts the player, the units and the
     * markers on the map and tells the server where the player stands.
     */
    public final void show() {
        Player player = GameMidlet.player;
        if (World.entities.isEmpty()) {
            if (World.markerImage == null) {
                World.markerImage = Image.createImage(12, 6);
            }
            if (Sprites.icons == null) {
                Sprites.icons = Resources.arrowSprite;
            }
            // The player starts at map pixel (120, 120).
            player.x = 120;
            player.y = 120;
            Monster.leaderId = 0;
            for (int i = 0; i < 3; i++) {
                World.entities.addElement(new Monster(i));
            }
            for (int type = 51; type <= 52; type++) {
                // The two soldiers stand 120 px apart at y 100. Type 51 gives x 60, and type 52
                // gives 60 + 120 = 180.
                Soldier soldier = new Soldier(60 + (type - 51) * 120, 100, type, (byte) type);
                soldier.pickTarget();
                World.entities.addElement(soldier);
            }
            markers.removeAllElements();
            markers.addElement(new MapMarker("B\u00e0n ch\u01a1i", 200, 60));
            markers.addElement(new MapMarker("C\u1eeda h\u00e0ng", 420, 60));
            markers.addElement(new MapMarker("H\u1ed3 c\u00e2u", 640, 140));
            players.removeAllElements();
            rope = null;
            // Resetting tileX alone is enough. update compares both coordinates with OR, so the
            // next update sends the tile again after a fresh seeding.
            tileX = -1;
        }
        super.show();
    }

    /**
     * Reads the PLACE reply: byte count, then per other player int id, UTF name, byte tile x,
     * byte tile y.
     */
    public final void readPlayers(DataInputStream in) throws IOException {
        Vector list = new Vector();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            Actor other = new Actor();
            other.id = in.readInt();
            other.name = in.readUTF();
            // Converts a tile number to the pixel at the centre of that tile. With a tile size of
            // 16, tile 3 gives 3 * 16 + 8 = 56.
            other.x = in.readByte() * Terrain.TILE_SIZE + Terrain.TILE_SIZE / 2;
            other.y = in.readByte() * Terrain.TILE_SIZE + Terrain.TILE_SIZE / 2;
            list.addElement(other);
        }
        // The reply replaces the list as a whole, so any player missing from it is no longer
        // drawn.
        players = list;
    }

    /**
     * Casts the fishing line from where the player stands, unless one is out.
     */
    public final void fish() {
        // Only one line is out at a time. A second cast while a rope exists does nothing.
        if (rope == null) {
            rope = new Rope();
            rope.start(GameMidlet.player);
        }
    }

    /**
     * The server's word on the cast line (FISH): item is what bit, -1 when the fish got away.
     */
    public final void caught(int item) {
        // Only a positive item sets hookTarget. -1 and 0 leave the line as it is.
        if (rope != null && item > 0) {
            rope.hookTarget = item;
        }
    }

    /**
     * Pulls in a settled line, or else drops feed at the player's feet for the monsters.
     */
    public final void fire() {
        if (rope != null) {
            // The line can be pulled in only once it has settled (hookState 1). Setting released
            // makes further presses do nothing. Because of the return, fire never drops feed while
            // a rope exists.
            if (rope.hookState == 1 && !rope.released) {
                rope.swinging = true;
                rope.released = true;
            }
            return;
        }
        World.targets.addElement(new Target(GameMidlet.player.x, GameMidlet.player.y, 0, 1));
        // Every Monster in World.entities is switched to attacking, whatever its distance from the
        // feed.
        for (int i = 0; i < World.entities.size(); i++) {
            if (World.entities.elementAt(i) instanceof Monster) {
                ((Monster) World.entities.elementAt(i)).attacking = true;
            }
        }
    }

    public final void tick() {
        Player player = GameMidlet.player;
        for (int i = 0; i < World.entities.size(); i++) {
            ((Sprite) World.entities.elementAt(i)).update();
        }
        if (rope != null) {
            rope.update();
            // The rope is dropped once it has been released and wound down to a segment length of
            // 2. player.state is then set back to 0.
            if (rope.released && rope.segmentLength == 2) {
                rope = null;
                player.state = 0;
            }
        }
        FlowerEffect.updateFlowers();
        // A change in money since the last tick appears as a number 30 px above the player. For
        // example, 500 followed by 700 shows 200.
        if (lastMoney != -1 && player.money != lastMoney) {
            GameCanvas.addEffect(player.money - lastMoney, player.x, player.y - 30);
        }
        lastMoney = player.money;
        layout.x = player.x;
        layout.y = player.y;
        // Runs after layout is copied, so the camera centres on this frame's position.
        Camera.reset(layout);
    }

    public final void update() {
        Player player = GameMidlet.player;
        // Each arrow moves 3 px: key 6 is +3 and key 4 is -3, so holding both cancels to 0. For
        // dy, key 8 adds and key 2 subtracts.
        int dx = (GameCanvas.keyHeld[6] ? 3 : 0) - (GameCanvas.keyHeld[4] ? 3 : 0);
        int dy = (GameCanvas.keyHeld[8] ? 3 : 0) - (GameCanvas.keyHeld[2] ? 3 : 0);
        // The move is checked at its destination as a whole. If that point is not free, both axes
        // stay put, with no sliding along a wall.
        if (rope == null && World.isFree(player.x + dx, player.y + dy)) {
            player.x += dx;
            player.y += dy;
        }
        // Integer division gives the tile. Only a change of tile is sent, each coordinate cast to
        // a byte.
        if (player.x / Terrain.TILE_SIZE != tileX || player.y / Terrain.TILE_SIZE != tileY) {
            tileX = player.x / Terrain.TILE_SIZE;
            tileY = player.y / Terrain.TILE_SIZE;
            ChatSender.getInstance().sendPair((byte) tileX, (byte) tileY);
        }
        super.update();
    }

    public final void paint(Graphics g) {
        // Undoes any translation left on the Graphics, so drawing starts at the screen origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setColor(0x1D3B39);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // From here on, drawing uses map coordinates, shifted by the camera.
        g.translate(-Camera.x, -Camera.y);
        // Tiles are row-major with World.width columns. With a width of 10, index 25 is column 5,
        // row 2. Tile 0 gets one colour and every other value the second.
        for (int i = 0; i < Terrain.tiles.length; i++) {
            g.setColor(Terrain.tiles[i] == 0 ? 0x5A9A3C : 0x3C78B4);
            g.fillRect(i % World.width * Terrain.TILE_SIZE, i / World.width * Terrain.TILE_SIZE, Terrain.TILE_SIZE, Terrain.TILE_SIZE);
        }
        // Draw order sets the overlap: markers, feed, entities, other players, own player, rope,
        // flowers.
        for (int i = 0; i < markers.size(); i++) {
            ((MapMarker) markers.elementAt(i)).paint(g);
        }
        g.setColor(0xE0C060);
        for (int i = 0; i < World.targets.size(); i++) {
            Target target = (Target) World.targets.elementAt(i);
            g.fillRect(target.x - 2, target.y - 2, 4, 4);
        }
        for (int i = 0; i < World.entities.size(); i++) {
            ((Sprite) World.entities.elementAt(i)).paint(g);
        }
        for (int i = 0; i < players.size(); i++) {
            ((Actor) players.elementAt(i)).paint(g);
        }
        GameMidlet.player.paint(g);
        if (rope != null) {
            rope.paint(g);
        }
        FlowerEffect.paintFlowers(g);
        FlowerEffect.paintPetals(g);
        // Back to screen coordinates, so the money text and the soft keys stay fixed while the map
        // scrolls.
        g.translate(Camera.x, Camera.y);
        Fonts.textFont.drawString(g, "Ti\u1ec1n: " + GameMidlet.player.money, 4, 4, 0);
        super.paint(g);
    }

    public static void clears() {
        layout = null;
    }
}
