/*
 * Keeps the body art as static tables. regions and frames are filled elsewhere, getFrame finds a
 * pose by a linear search of frames, and getEffect builds one Effect per image id on first use and
 * caches it by Integer key. initStatics, run once by the static block, sets every table to empty.
 * clears drops every reference, so getFrame and getEffect need initStatics to run again first, as
 * both dereference their table.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Shared body art: the image regions every part is cut from, the frame data that places the
 * parts for each body type and pose, the icon sheet and the effect images.
 */
public final class Sprites {
    public static SpriteRegion[] regions;
    /**
     * Holds FrameData entries, which getFrame casts back; when two entries share type and frame,
     * the earlier one wins.
     */
    public static Vector frames;
    public static SpriteSheet icons;
    private static Hashtable effects;

    static {
        initStatics();
    }

    public static void initStatics() {
        regions = new SpriteRegion[0];
        frames = new Vector();
        effects = new Hashtable();
    }

    /**
     * Returns the frame data of pose frame for body type type, or null when none is loaded.
     */
    public static FrameData getFrame(int type, int frame) {
        for (int i = 0; i < frames.size(); i++) {
            FrameData data = (FrameData) frames.elementAt(i);
            if (data.type == type && data.frame == frame) {
                return data;
            }
        }
        return null;
    }

    /**
     * Returns the effect for image id, built once from the image cache; null while the image is
     * not loaded.
     */
    public static Effect getEffect(int id) {
        Integer key = new Integer(id);
        Effect effect = (Effect) effects.get(key);
        // Nothing is stored while the image is missing, so a later call tries again once the cache
        // has it.
        if (effect == null) {
            Image image = ImageCache.get(id).image;
            if (image == null) {
                return null;
            }
            effect = new Effect(image);
            effects.put(key, effect);
        }
        return effect;
    }

    public static void clears() {
        regions = null;
        frames = null;
        icons = null;
        effects = null;
    }
}
