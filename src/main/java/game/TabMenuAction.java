/*
 * Opens an overlay menu for a tab view. It offers a close-tab button only when the current tab is
 * not tab 0, and always puts the view's exit button last.
 */
package game;

import java.util.Vector;

import app.main.GameCanvas;

public final class TabMenuAction implements Action {

	final TabView view;

	TabMenuAction(TabView view) {
		this.view = view;
	}

	public final void perform() {
		Vector t = new Vector();
		if (view.currentTab != 0) {
			t.addElement(new Button("Đóng tab", new TabCloseAction(this)));
		}
		t.addElement(view.exitButton);
		GameCanvas.overlay.show(t, 0);
	}
}
