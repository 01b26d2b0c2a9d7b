/*
 * A button action that asks its owning tab view to refresh.
 */
package game;

public final class ViewRefreshAction implements Action {

	private TabView owner;

	ViewRefreshAction(TabView owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.refresh();
	}

}
