/*
 * Map sprite that draws a marker image, a bobbing icon and a label at a fixed world position,
 * skipping the marker when a setting turns it off or it is off camera.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MapMarker extends Sprite {

    private String label;
    private byte frame;

    public MapMarker(String label, int x, int y) {
        super((byte) 0);
        this.x = x;
        this.y = y;
        this.label = label;
        frame = 0;
    }

    public final void paint(Graphics g) {
        SettingsScreen state = SettingsScreen.getInstance();
        // Markers are hidden while settings flag 1 equals 1.
        if (state.flags[1] == 1) {
            return;
        }
        // Skips drawing outside the camera view, allowing 10 extra pixels below the bottom edge.
        if (x < Camera.x || x > Camera.x + GameCanvas.width || y < Camera.y || y > Camera.y + GameCanvas.height + 10) {
            return;
        }
        g.drawImage(World.markerImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
        // frame cycles from 0 to 7, so frame / 2 shifts the icon and label down by 0 to 3 pixels,
        // one step every two paints.
        if (frame >= 8) {
            frame = 0;
        }
        Sprites.icons.drawFrame(0, x, (y - 10 + frame / 2), 1, 33, g);
        Fonts.smallFont.draw(g, label, x, (y - 32 + frame / 2), 2);
        frame++;
    }
}
