/*
 * Single-method command that buttons and dialogs run when chosen.
 */
package game;

public interface Action {
	void perform();
}
