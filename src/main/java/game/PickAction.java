/*
 * Action that selects index 1 on its stored MenuScreen through the static MenuScreen.selectIndex.
 */
package game;

public final class PickAction implements Action {
	private MenuScreen owner;

	PickAction(MenuScreen owner) {
		this.owner = owner;
	}

	public final void perform() {
		MenuScreen.selectIndex(this.owner, (byte)1);
	}
}
