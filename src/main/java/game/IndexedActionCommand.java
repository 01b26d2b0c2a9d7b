/*
 * Action that passes the index fixed at construction to the shop's onSelect when performed.
 */
package game;

public final class IndexedActionCommand implements Action {
    private ItemShop menu;
    private final int index;

    IndexedActionCommand(ItemShop menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    public final void perform() {
        this.menu.onSelect(this.index);
    }
}
