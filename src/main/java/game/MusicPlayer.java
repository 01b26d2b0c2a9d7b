/*
 * Plays the game's MIDI music from tunes the server sends, cached by id in two parallel vectors:
 * keys holds the id as a decimal string and entries holds the data at the same index. At most one
 * Player exists, because load always closes the previous one first. A failed load leaves player
 * null, and the volume methods then do nothing. clears leaves all three static references null
 * until initStatics runs again.
 */
package game;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the game's music. Downloaded tunes are kept by id, the key being the id as a decimal
 * string and the data at the same index. instance, cache and sound are the same object. Volume
 * runs from 0 to 10.
 */
public final class MusicPlayer {

	public static MusicPlayer instance;
	public static MusicPlayer cache;
	public static MusicPlayer sound;
	private Vector keys = new Vector();
	private Vector entries = new Vector();
	private Player player;
	private int volume = 5;
	// 1 once a tune was picked, 0 after reset.
	public int state;

	static {
		initStatics();
	}

	public static void initStatics() {
		instance = new MusicPlayer();
		cache = instance;
		sound = instance;
	}

	public final int indexOf(String key) {
		return keys.indexOf(key);
	}

	/**
	 * Keeps a tune that arrived from the server under its id, replacing an older copy. A tune that
	 * was asked for (state 1) starts at once.
	 */
	public final void store(byte id, byte[] data) {
		// The byte id becomes its decimal text, so id -3 is stored under "-3" and a second tune
		// with the same id replaces the first in place.
		String key = String.valueOf(id);
		int index = keys.indexOf(key);
		if (index == -1) {
			keys.addElement(key);
			entries.addElement(data);
		} else {
			entries.setElementAt(data, index);
		}

		if (state == 1) {
			load(data);
		}
	}

	static Vector getEntries(MusicPlayer owner) {
		return owner.entries;
	}

	/**
	 * Plays the tune in a loop, replacing the one playing. A tune the device cannot play is left
	 * silent.
	 */
	public final void load(byte[] data) {
		// Closing first keeps a single tune playing and frees the previous player.
		stop();
		try {
			player = Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
			player.realize();
			// A loop count of -1 repeats the tune until it is stopped.
			player.setLoopCount(-1);
			// The volume is applied before start, so the tune never begins at the device's own
			// level.
			applyVolume();
			player.start();
		} catch (Exception e) {
			player = null;
		}
	}

	public final void setVolume(int volume) {
		this.volume = volume;
		applyVolume();
	}

	private void applyVolume() {
		if (player == null) {
			return;
		}

		VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
		if (control != null) {
			// The 0 to 10 volume is scaled to the control's 0 to 100 level. For example, the
			// default 5 gives 50.
			control.setLevel(volume * 10);
		}
	}

	private void stop() {
		if (player != null) {
			try {
				// A failure while closing is ignored; the reference is dropped either way.
				player.close();
			} catch (Exception e) {
			}
			player = null;
		}
	}

	/**
	 * Stops the music; the downloaded tunes stay.
	 */
	public final void reset() {
		stop();
		state = 0;
	}

	public static void clears() {
		instance = null;
		cache = null;
		sound = null;
	}
}
