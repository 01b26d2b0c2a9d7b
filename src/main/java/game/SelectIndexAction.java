/*
 * Action that passes its stored MenuScreen and fixed index to MenuScreen.selectIndex.
 */
package game;

public final class SelectIndexAction implements Action {
	private MenuScreen owner;
	private final int index;

	SelectIndexAction(MenuScreen owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void perform() {
		MenuScreen.selectIndex(this.owner, this.index);
	}
}
