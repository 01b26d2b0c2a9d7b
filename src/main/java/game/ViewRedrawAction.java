/*
 * A button action that asks its owning tab view to refresh.
 */
package game;

public final class ViewRedrawAction implements Action {

	private TabView owner;

	ViewRedrawAction(TabView owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.refresh();
	}

}
