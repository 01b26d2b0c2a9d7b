/*
 * Closes the tab the view currently shows, looked up through its currentTab index.
 */
package game;

public final class TabCloseAction implements Action {

	private TabMenuAction menu;

	TabCloseAction(TabMenuAction menuAction) {
		this.menu = menuAction;
	}

	public final void perform() {
		menu.view.closeTab(menu.view.getTab(menu.view.currentTab));
	}

}
