/*
 * Loads a cached entry for this index into MusicPlayer.cache, or asks the server for it when the
 * cache has none. In both cases it sets the owner's state to 1 and closes the dialog.
 */
package game;

import app.main.GameCanvas;

public final class CacheLoadAction implements Action {

	private MusicPlayer owner;
	private final byte cacheIndex;

	CacheLoadAction(MusicPlayer owner, byte id) {
		this.owner = owner;
		cacheIndex = id;
	}

	@Override
	public final void perform() {
		int i;
		// The position found by indexOf is reused to pick the matching data from the owner's entry
		// list.
		if ((i = MusicPlayer.cache.indexOf(String.valueOf(cacheIndex))) == -1) {
			SessionSender.getInstance().requestData(cacheIndex);
		} else {
			MusicPlayer.cache.load((byte[]) MusicPlayer.getEntries(owner).elementAt(i));
		}

		owner.state = 1;
		GameCanvas.clearDialog();
	}

}
