/*
 * Holds one visibility flag. toggle flips the flag of the panel it is given, which need not be
 * this one.
 */
package game;

/**
 * Panel that a button opens and closes; ToggleMenuAction flips it.
 */
public final class MenuPanel {
	public boolean visible;

	public MenuPanel() {
	}

	public final void toggle(MenuPanel panel) {
		panel.visible = !panel.visible;
	}
}
