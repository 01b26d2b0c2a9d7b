/*
 * A singleton overlay that shows the items of several tabs as a five-column grid of buttons, with
 * a cursor, a delayed tooltip or detail lines, a quantity dialog and a product preview. setup must
 * run before layout, handleInput or paint, because they index tabItems and labels by currentTab.
 * Input works in one of three modes chosen by shared static state: buy dialog first, then preview
 * while selectedIndex is not -1, otherwise grid navigation. Each cursor or content change goes
 * through refreshButtons, which picks the middle button and restarts the tooltip delay. Most
 * layout state is static, so clearStatics and initStatics reset it for every instance.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.main.GameCanvas;

public final class ShopScreen extends GameScreen
{
	public static ShopScreen instance;
    /**
     * Cell edge in pixels, set to 24 by the constructor; grid, scroller and dialog positions are
     * all multiples or halves of it.
     */
    private static int CELL_SIZE;
    /**
     * Slide-in offset; show starts it 50 pixels below the screen and layout halves it toward 0.
     */
    private int startY;
    /**
     * Time in whole seconds of the last cursor or content change; the tooltip appears only once a
     * full second has passed since then.
     */
    private int lastUpdateTime;
    /**
     * Top-left corner of the panel, recomputed by updateOrigin from the canvas centre and the
     * panel size.
     */
    private static int baseX;
    private static int baseY;
    private static int panelWidth;
    private static int panelHeight;
    /**
     * Tab titles indexed by currentTab; they need at least as many entries as tabItems.
     */
    private static String[] labels;
    private static int tabCount;
    /**
     * Grid columns: 5 when the tab has an item vector, 1 when it has none and only its fallback
     * button is shown.
     */
    private static int numCols;
    /**
     * Visible grid rows, 2 or 5; with 2, the detail lines are drawn below the grid instead of in a
     * floating tooltip.
     */
    private static int visibleRows;
    /**
     * Grid rows of the current tab, rounded up and never fewer than visibleRows.
     */
    private static int totalRows;
    public static int currentTab;
    /**
     * One button vector per tab, one button per cell; a null entry makes that tab show its
     * fallback button.
     */
    public Vector[] tabItems;
    /**
     * Buttons indexed by tab; one is used as the middle command when the cursor is past the tab's
     * items, and it is painted when the tab has no item vector.
     */
    private Vector fallbackItems;
    /**
     * Per-tab buttons for the left command, matched to cells by cursor index and filled by
     * setTabSlots.
     */
    private Vector[] tabSlots;
    /**
     * Products for preview mode; selectedIndex walks them with wraparound.
     */
    public static Vector products;
    private static CharacterPreview preview;
    /**
     * Row-major index of the highlighted cell: with 5 columns, cursor 7 is row 1, column 2.
     */
    public static int cursor;
    /**
     * -1 means no preview; open sets it to 0, after which left and right keys step through the
     * products.
     */
    public static int selectedIndex;
    public static GameScreen parent;
    /**
     * When set, layoutTab always uses two visible rows.
     */
    public boolean alt = false;
    // Set whenever the highlighted cell changes; cleared together with the detail lines.
    public static boolean detailsDirty;
    /**
     * Tooltip width in pixels; detail lines wider than this plus 5 are wrapped to fit it.
     */
    private int tooltipWidth;
    
    static {
        Static.regClass(65);
        initStatics();
    }
    
    /**
     * Restores defaults for a fresh start; selectedIndex -1 keeps the screen out of preview mode,
     * and detailLines needs a new vector because clearStatics sets it to null.
     */
    public static void initStatics() {
        numCols = 5;
        visibleRows = 5;
        cursor = 0;
        buyDialogOpen = false;
        countPicked = 0;
        selectedIndex = -1;
        detailLines = new Vector();
        ShopScreen.detailsDirty = false;
    }
    
    public static ShopScreen getInstance() {
        if (ShopScreen.instance == null) {
            ShopScreen.instance = new ShopScreen();
        }
        return ShopScreen.instance;
    }
    
    /**
     * The parent is painted and laid out under the panel each frame; raising detailsDirty marks
     * the detail lines for the current cell as stale.
     */
    public final void show() {
        ShopScreen.parent = GameCanvas.currentScreen;
        this.startY = GameCanvas.screenHeight + 50;
        this.lastUpdateTime = (int)(System.currentTimeMillis() / 1000L);
        ShopScreen.detailsDirty = true;
        super.show();
    }
    
    public ShopScreen() {
        this.startY = 0;
        this.lastUpdateTime = 0;
        this.tooltipWidth = 80;
        ShopScreen.CELL_SIZE = 24;
        ShopScreen.panelWidth = 131;
        // 24 * 6 + 10 = 154 pixels high.
        ShopScreen.panelHeight = ShopScreen.CELL_SIZE * 6 + 10;
        // Must follow the size assignments, since it halves them to centre the panel.
        updateOrigin();
        this.rightCmd = new Button("\u0110\u00f3ng", new QuitCommand(this));
        this.midCmd = new Button("Ch\u1ecdn", new ActivateCellAction(this));
    }
    
    public static void updateOrigin() {
        // With a width of 131 and a height of 154, the corner is 65 pixels left of and 77 above
        // the canvas centre.
        ShopScreen.baseX = GameCanvas.centerX - ShopScreen.panelWidth / 2;
        ShopScreen.baseY = GameCanvas.centerY - ShopScreen.panelHeight / 2;
    }
    
    /**
     * Quantity chosen in the buy dialog, kept within 0 to 99 by changeQuantity.
     */
    public static int getQuantity() {
        return ShopScreen.countPicked;
    }
    private static int countPicked;
    public static boolean buyDialogOpen;
    
    public static void openDialog() {
        // Only sets the flag; from then on handleInput sends left and right to the quantity, and
        // paint draws the dialog under the cursor cell.
        ShopScreen.buyDialogOpen = true;
    }
    
    public static boolean isDialogOpen() {
        return ShopScreen.buyDialogOpen;
    }
    private static Vector detailLines;
    
    public static void addDetail(final String text) {
        // The width is measured once with labelFont; paint compares it with the detail area or
        // tooltip width to decide whether to wrap.
        ShopScreen.detailLines.addElement(new DetailLine(text, TextRenderer.labelFont.stringWidth(text)));
    }
    
    /**
     * Enters preview mode on the first product; shopItems must hold at least one ShopEntry,
     * because showSelected reads element 0 straight away.
     */
    public static void open(final Vector shopItems, final CharacterPreview shopPreview) {
        ShopScreen.selectedIndex = 0;
        ShopScreen.products = shopItems;
        ShopScreen.preview = shopPreview;
        showSelected();
    }
    
    /**
     * Puts the selected product's code on the preview's item that matches records.type. When
     * there is no such item, a new one is added and the preview is refreshed; an existing one is
     * only updated.
     */
    private static void showSelected() {
        ShopEntry records = (ShopEntry)ShopScreen.products.elementAt(ShopScreen.selectedIndex);
        // The same entry viewed as a MenuItem, which supplies the id copied onto the preview's
        // item.
        MenuItem record = records;
        final WornItem items3 = ItemLookup.findItem(records.type, ShopScreen.preview.items);
        if (items3 != null) {
            items3.itemId = record.id;
        }
        else {
            final WornItem newRecord = new WornItem();
            newRecord.itemId = record.id;
            ShopScreen.preview.items.addElement(newRecord);
            ShopScreen.preview.refresh();
        }
    }
    
    public final void setup(final String[] array, final Vector[] tabItems, final Vector fallbackItems) {
        ShopScreen.currentTab = 0;
        this.tabItems = tabItems;
        // One empty slot per tab, which setTabSlots fills in later.
        this.tabSlots = new Vector[tabItems.length];
        this.fallbackItems = fallbackItems;
        ShopScreen.labels = array;
        ShopScreen.tabCount = this.tabItems.length;
        ShopScreen.buyDialogOpen = false;
        // Resets the cursor and builds the scroller for tab 0 before the title is drawn.
        this.layoutTab();
        Painter.getInstance().drawTitle(ShopScreen.labels[ShopScreen.currentTab], ShopScreen.panelWidth, ShopScreen.panelHeight, ShopScreen.tabCount);
    }
    
    /**
     * Sizes the grid for the current tab: 12 items gives 12 / 5 = 2 full rows, so 2 rows are
     * visible and the remainder makes 3 rows in total; 17 items gives 3 full rows, so 5 rows are
     * visible, the remainder makes 4 rows, and this is raised to 5.
     */
    public final void layoutTab() {
        ShopScreen.cursor = 0;
        if (this.tabItems[this.currentTab] != null) {
            this.totalRows = this.tabItems[this.currentTab].size() / 5;
            if (this.totalRows < 3 || this.alt) {
                this.visibleRows = 2;
            }
            else {
                this.visibleRows = 5;
            }
            if (this.tabItems[this.currentTab].size() % 5 != 0) {
                ++this.totalRows;
            }
            if (this.totalRows < this.visibleRows) {
                this.totalRows = this.visibleRows;
            }
        }
        // A tab with no item vector counts as a single entry for the scroller, which is its
        // fallback button.
        int visibleCount = 1;
        if (this.tabItems[this.currentTab] == null) {
            this.numCols = 1;
        }
        else {
            visibleCount = this.tabItems[this.currentTab].size();
            this.numCols = 5;
        }
        // The scroll area starts 5 pixels in and 22 pixels below the panel top; it is five cells
        // wide and totalRows cells high, with visibleRows and a half cells in view.
        GameCanvas.scroller.configure(this.baseX + 5, this.baseY + 22, this.CELL_SIZE, this.CELL_SIZE, this.CELL_SIZE * 5, this.CELL_SIZE * this.totalRows, this.CELL_SIZE * 5, this.visibleRows * this.CELL_SIZE + this.CELL_SIZE / 2, visibleCount);
        // Runs after the cursor reset, so the middle button becomes the tab's first item.
        this.refreshButtons();
        Painter.getInstance().selectTab(ShopScreen.labels[this.currentTab], this.currentTab);
    }
    
    public final void layout() {
        ShopScreen.parent.layout();
        if (this.startY != 0) {
            // Halving with a shift: 370 becomes 185, then 93, and so on down to 0.
            this.startY += (-this.startY >> 1);
        }
        // The halving step cannot move -1, because 1 >> 1 is 0, so -1 is set to 0 directly.
        if (this.startY == -1) {
            this.startY = 0;
        }
        if (this.tabItems[this.currentTab] != null) {
            // Every button on the current tab is updated each frame, not only the visible ones.
            for (int i = this.tabItems[this.currentTab].size(), j = 0; j < i; ++j) {
                ((Button)this.tabItems[this.currentTab].elementAt(j)).update();
            }
        }
        // The left command follows the cursor through tabSlots and is cleared when there is no
        // slot for that cell.
        if (this.tabSlots[this.currentTab] != null && ShopScreen.cursor < this.tabSlots[this.currentTab].size()) {
            this.leftCmd = (Button)this.tabSlots[this.currentTab].elementAt(ShopScreen.cursor);
        }
        else {
            this.leftCmd = null;
        }
    }
    
    public final void setTabSlots(final Vector vector, final int n) {
        this.tabSlots[n] = vector;
    }
    
    public final void handleInput() {
        // Only one of the three input modes runs per call: the buy dialog, then the product
        // preview, then grid navigation.
        if (ShopScreen.buyDialogOpen) {
            if (GameCanvas.keyPressed[4]) {
                GameCanvas.keyPressed[4] = false;
                this.changeQuantity(-1);
            }
            else if (GameCanvas.keyPressed[6]) {
                GameCanvas.keyPressed[6] = false;
                this.changeQuantity(1);
            }
            if (GameCanvas.pointerTapped) {
                // Left edge of the cursor cell, and one cell below its top, where the 86 by 50
                // dialog sits.
                final int n = ShopScreen.cursor % this.numCols * this.CELL_SIZE;
                final int n2 = (ShopScreen.cursor / this.numCols + 1) * this.CELL_SIZE;
                if (GameCanvas.isPointerInRect(n + this.baseX + 5 + this.CELL_SIZE / 2 - 43, n2 + this.baseY + 22, 86, 50)) {
                    // Offset from the cell centre: more than 15 pixels to the right lowers the
                    // count, more than 15 to the left raises it, and a tap in between runs the
                    // middle command.
                    final int n3 = GameCanvas.pointerX - (n + this.CELL_SIZE / 2 + 5 + this.baseX + 5);
                    if (n3 > 15) {
                        this.changeQuantity(-1);
                    }
                    else if (n3 < -15) {
                        this.changeQuantity(1);
                    }
                    else if (this.midCmd != null) {
                        this.midCmd.action.perform();
                    }
                }
            }
        }
        else if (ShopScreen.selectedIndex != -1) {
            if (GameCanvas.keyPressed[4]) {
                GameCanvas.keyPressed[4] = false;
                moveSelection(-1);
            }
            else if (GameCanvas.keyPressed[6]) {
                GameCanvas.keyPressed[6] = false;
                moveSelection(1);
            }
            // The tap box is 60 by 60 around the canvas centre; taps more than 15 pixels right
            // step back, more than 15 left step forward, and the middle runs the middle command.
            if (GameCanvas.pointerTapped && GameCanvas.isPointerInRect(GameCanvas.centerX - 30, GameCanvas.centerY - 30, 60, 60)) {
                final int n4 = GameCanvas.pointerX - GameCanvas.centerX;
                if (n4 > 15) {
                    moveSelection(-1);
                }
                else if (n4 < -15) {
                    moveSelection(1);
                }
                else if (this.midCmd != null) {
                    this.midCmd.action.perform();
                }
            }
        }
        else {
            if (GameCanvas.keyPressed[2]) {
                // Moves up a row only when the cursor is below the top row and the tab has items;
                // the scroller is told either way.
                if (this.tabItems[this.currentTab] != null && this.tabItems[this.currentTab].size() > 0 && ShopScreen.cursor / this.numCols > 0) {
                    ShopScreen.cursor -= this.numCols;
                }
                GameCanvas.scroller.scrollTo(ShopScreen.cursor);
                this.refreshButtons();
                GameCanvas.keyPressed[2] = false;
            }
            else if (GameCanvas.keyPressed[4]) {
                // At column 0, or with a single column, left switches to the previous tab instead.
                if (ShopScreen.cursor % this.numCols != 0 && this.numCols != 1) {
                    --ShopScreen.cursor;
                }
                else {
                    this.moveTab(-1);
                }
                this.refreshButtons();
                GameCanvas.keyPressed[4] = false;
            }
            else if (GameCanvas.keyPressed[6]) {
                // Column 4 is the last of five, so right moves to the next tab from there.
                if (ShopScreen.cursor % this.numCols != 4 && this.numCols != 1) {
                    ++ShopScreen.cursor;
                }
                else {
                    this.moveTab(1);
                }
                this.refreshButtons();
                GameCanvas.keyPressed[6] = false;
            }
            else if (GameCanvas.keyPressed[8]) {
                // Moves down only in a five-column grid with another row below; the cursor may
                // land on an empty cell past the last item, where refreshButtons falls back.
                if (this.numCols == 5 && ShopScreen.cursor / 5 + 1 < this.totalRows) {
                    ShopScreen.cursor += this.numCols;
                }
                GameCanvas.scroller.scrollTo(ShopScreen.cursor);
                this.refreshButtons();
                GameCanvas.keyPressed[8] = false;
            }
            // Taps on the 22-pixel tab header: a label 40 pixels wide gives n5 = 50, so on tab 2
            // its centre is at baseX + 50, and taps left of baseX + 25 or right of baseX + 75
            // change the tab.
            if (GameCanvas.pointerTapped && GameCanvas.isPointerInRect(0, this.baseY, GameCanvas.screenWidth, 22)) {
                final int n5 = TextRenderer.labelFont.stringWidth(ShopScreen.labels[this.currentTab]) + 10;
                final int n6 = GameCanvas.pointerX - (this.baseX + 5 + this.currentTab * 10 + n5 / 2);
                if (n6 < -n5 / 2) {
                    this.moveTab(-1);
                }
                else if (n6 > n5 / 2) {
                    this.moveTab(1);
                }
            }
        }
        super.handleInput();
    }
    
    private static void moveSelection(final int n) {
        // Wraps both ways, so stepping back from product 0 selects the last one.
        ShopScreen.selectedIndex += n;
        if (ShopScreen.selectedIndex >= ShopScreen.products.size()) {
            ShopScreen.selectedIndex = 0;
        }
        if (ShopScreen.selectedIndex < 0) {
            ShopScreen.selectedIndex = ShopScreen.products.size() - 1;
        }
        showSelected();
    }
    
    private void changeQuantity(final int n) {
        ShopScreen.countPicked += n;
        // Wraps within 0 to 99: one below 0 gives 99, one above 99 gives 0.
        if (ShopScreen.countPicked < 0) {
            ShopScreen.countPicked = 99;
        }
        if (ShopScreen.countPicked > 99) {
            ShopScreen.countPicked = 0;
        }
        this.refreshButtons();
    }
    
    public final void setState(final int cursor) {
        // Ignored while the dialog or the preview is open; choosing the cell that is already
        // highlighted runs its middle command first, so a second tap on a cell activates it.
        if (ShopScreen.buyDialogOpen || ShopScreen.selectedIndex != -1) {
            return;
        }
        if (ShopScreen.cursor == cursor && this.midCmd != null) {
            this.midCmd.action.perform();
        }
        ShopScreen.cursor = cursor;
        this.refreshButtons();
    }
    
    private void moveTab(final int n) {
        // Wraps over tabCount; layoutTab then sets the cursor back to the first cell.
        this.currentTab += n;
        if (this.currentTab == this.tabCount) {
            this.currentTab = 0;
        }
        if (this.currentTab < 0) {
            this.currentTab = this.tabCount - 1;
        }
        this.layoutTab();
    }
    
    private void refreshButtons() {
        // The middle command is the button under the cursor; past the last item it is the tab's
        // fallback button, and it is null when there is no fallback vector or no entry for this
        // tab.
        if (this.tabItems[this.currentTab] != null && ShopScreen.cursor < this.tabItems[this.currentTab].size()) {
            this.midCmd = (Button)this.tabItems[this.currentTab].elementAt(ShopScreen.cursor);
        }
        else if (this.fallbackItems != null && this.currentTab < this.fallbackItems.size()) {
            final Button button;
            // A null fallback entry leaves the previous middle command in place.
            if ((button = (Button)this.fallbackItems.elementAt(this.currentTab)) != null) {
                this.midCmd = button;
            }
        }
        else {
            this.midCmd = null;
        }
        // Marking the details stale and restarting the timestamp hides the tooltip for at least a
        // second after each change.
        ShopScreen.detailsDirty = true;
        this.lastUpdateTime = (int)(System.currentTimeMillis() / 1000L);
    }
    
    public final void removeCurrent() {
        // Removes the same index from the items and the slots so the two stay aligned; the cursor
        // is not moved.
        this.tabItems[this.currentTab].removeElementAt(ShopScreen.cursor);
        if (this.tabSlots != null && this.tabSlots[this.currentTab] != null) {
            this.tabSlots[this.currentTab].removeElementAt(ShopScreen.cursor);
        }
        ShopScreen.detailsDirty = true;
        this.refreshButtons();
    }
    
    public final void paint(final Graphics graphics) {
        try {
            ShopScreen.parent.paint(graphics);
            // Back to the absolute origin with a full-screen clip, since the parent's painting may
            // have left a translation or clip behind.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.translate(0, this.startY);
            Painter.getInstance().paint(graphics);
            // From here on, coordinates are relative to the top-left cell of the grid.
            graphics.translate(this.baseX + 5, this.baseY + 22);
            if (this.tabItems[this.currentTab] != null) {
                graphics.setClip(0, 0, this.numCols * this.CELL_SIZE, this.visibleRows * this.CELL_SIZE + this.CELL_SIZE / 2);
                graphics.translate(0, -Scroll.offsetY);
                // Cell backgrounds cover every row, including the empty cells after the last item.
                for (int i = 0; i < this.totalRows * 5; ++i) {
                    Painter.drawCell(graphics, this.CELL_SIZE * (i % 5), this.CELL_SIZE * (i / 5), this.CELL_SIZE);
                }
                graphics.setColor(2293623);
                // The cursor highlight is inset 3 pixels and is 5 pixels smaller than the cell.
                graphics.fillRect(3 + ShopScreen.cursor % this.numCols * this.CELL_SIZE, ShopScreen.cursor / this.numCols * this.CELL_SIZE + 3, this.CELL_SIZE - 5, this.CELL_SIZE - 5);
                // Only buttons in view are painted: with offsetY 48 and 24-pixel cells, indexes 10
                // up to 39, which is (5 + 1) * 5 cells.
                for (int j = this.tabItems[this.currentTab].size(), k = Scroll.offsetY / this.CELL_SIZE * 5; k < Scroll.offsetY / this.CELL_SIZE * 5 + (this.visibleRows + 1) * 5 && k < j; ++k) {
                    ((Button)this.tabItems[this.currentTab].elementAt(k)).paint(graphics, this.CELL_SIZE * (k % 5), this.CELL_SIZE * (k / 5));
                }
                // Undoes the scroll, leaving the origin half a cell below the grid top, which is
                // the base for the detail text and popups.
                graphics.translate(0, Scroll.offsetY + this.CELL_SIZE / 2);
                graphics.setClip(0, 0, this.panelWidth - 9, this.panelHeight);
                // With two visible rows, the detail lines always show below the grid at 15-pixel
                // spacing instead of as a tooltip.
                if (this.visibleRows == 2) {
                    if (ShopScreen.detailLines != null && ShopScreen.cursor < this.tabItems[this.currentTab].size()) {
                        for (int n = 0; n < ShopScreen.detailLines.size(); ++n) {
                            final DetailLine detailLine = (DetailLine)ShopScreen.detailLines.elementAt(n);
                            if (detailLine.width > this.panelWidth + 5) {
                                detailLine.wrap(this.panelWidth + 5);
                            }
                            TextRenderer.detailFont.drawText(graphics, detailLine.text, 2 + detailLine.indent, 52 + n * 15, 0);
                        }
                    }
                }
                else {
                    // The tooltip needs a full second without changes, neither the dialog nor the
                    // preview open, and the cursor on a real item.
                    if (System.currentTimeMillis() / 1000L - this.lastUpdateTime >= 1L && !ShopScreen.buyDialogOpen && ShopScreen.selectedIndex == -1 && ShopScreen.detailLines != null && ShopScreen.cursor < this.tabItems[this.currentTab].size()) {
                        // Centred under the cell: column 2 gives 48 - 40 + 12 = 20.
                        int n2 = ShopScreen.cursor % this.numCols * this.CELL_SIZE - this.tooltipWidth / 2 + this.CELL_SIZE / 2;
                        int n3 = (ShopScreen.cursor / this.numCols + 1) * this.CELL_SIZE - Scroll.offsetY + 5;
                        final int n4 = ShopScreen.detailLines.size() * 15 + 10;
                        // If the tooltip would run past the bottom of the screen, it flips above
                        // the cell by its own height plus a cell and 10 pixels.
                        if (n3 + n4 + this.baseY + 12 > GameCanvas.screenHeight) {
                            n3 -= n4 + this.CELL_SIZE + 10;
                        }
                        if (n3 + this.baseY < 0) {
                            n3 = -this.baseY;
                        }
                        // Kept inside the screen horizontally, so it never starts left of the
                        // screen edge or ends past the right one.
                        if (n2 + this.baseX + 5 + this.tooltipWidth > GameCanvas.screenWidth) {
                            n2 = GameCanvas.screenWidth - (this.baseX + 5 + this.tooltipWidth);
                        }
                        else if (n2 + this.baseX < 0) {
                            n2 = -this.baseX;
                        }
                        graphics.setClip(n2, n3, this.tooltipWidth, n4);
                        Painter.drawPanel(graphics, n2, n3, this.tooltipWidth, n4, Painter.colors[2], Painter.colors[3], 1);
                        for (int n5 = 0; n5 < ShopScreen.detailLines.size(); ++n5) {
                            final DetailLine detailLine2 = (DetailLine)ShopScreen.detailLines.elementAt(n5);
                            if (detailLine2.width > this.tooltipWidth + 5) {
                                detailLine2.wrap(this.tooltipWidth);
                            }
                            TextRenderer.detailFont.drawText(graphics, detailLine2.text, n2 + 3 + detailLine2.indent, n3 + 5 + n5 * 15, 0);
                        }
                    }
                }
                if (ShopScreen.selectedIndex != -1) {
                    // The preview is drawn in screen coordinates inside a 60 by 100 box at the
                    // centre; the arrow sprite appears only when there is more than one product to
                    // step through.
                    if (ShopScreen.preview != null) {
                        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
                        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                        Painter.drawBox(graphics, GameCanvas.centerX - 30, GameCanvas.centerY - 50, 60, 100);
                        ShopScreen.preview.paint(graphics, GameCanvas.centerX, GameCanvas.centerY + 15, false);
                        if (ShopScreen.products.size() > 1) {
                            Painter.drawSprite(graphics, 1, GameCanvas.centerX - 20, GameCanvas.centerY, 37);
                        }
                    }
                }
                if (ShopScreen.buyDialogOpen) {
                    int n6 = ShopScreen.cursor % this.numCols * this.CELL_SIZE;
                    final int n7 = (ShopScreen.cursor / this.numCols + 1) * this.CELL_SIZE;
                    // The dialog is centred under the cursor cell and pushed back inside the
                    // screen horizontally.
                    if (n6 + this.CELL_SIZE / 2 - 43 + this.baseX + 5 < 0) {
                        n6 = -this.CELL_SIZE / 2 + 43 - this.baseX - 5;
                    }
                    else if (n6 + this.CELL_SIZE / 2 - 43 + 86 > GameCanvas.screenWidth) {
                        n6 = GameCanvas.screenWidth - 86 - this.CELL_SIZE / 2 + 43;
                    }
                    graphics.setClip(n6 + this.CELL_SIZE / 2 - 43, n7, 86, 50);
                    Painter.drawBox(graphics, n6 + this.CELL_SIZE / 2 - 43, n7, 86, 50);
                    TextRenderer.labelFont.drawText(graphics, "S\u1ed1 l\u01b0\u1ee3ng: ", n6 + this.CELL_SIZE / 2, n7 + 4, 2);
                    TextRenderer.valueFont.drawText(graphics, new StringBuffer().append(ShopScreen.countPicked).toString(), n6 + this.CELL_SIZE / 2 + 5, n7 + 17, 2);
                    Painter.drawSprite(graphics, 1, n6 + this.CELL_SIZE / 2 - 7, n7 + 22, 22);
                    // Tab 1 reads its item from ItemDb at cursor + 101, while other tabs index
                    // ItemDb.items by the cursor; the price shown is the first unit cost times
                    // countPicked, so 15 each times 3 gives 45.
                    if (this.currentTab == 1) {
                        ItemIcons.sprites.drawIcon(ShopScreen.cursor, n6 - 10, n7 + 25, 0, 3, graphics);
                        final ItemInfo info = ItemDb.getItem(ShopScreen.cursor + 101);
                        TextRenderer.labelFont.drawText(graphics, new StringBuffer().append("Gi\u00e1: ").append(info.prices[0] * ShopScreen.countPicked).append("xu").toString(), n6 + this.CELL_SIZE / 2 + 5, n7 + 32, 2);
                    }
                    else {
                        ItemDb.items[ShopScreen.cursor].drawIcon(graphics, 7, n6 - 10, n7 + 25, 3);
                        TextRenderer.labelFont.drawText(graphics, new StringBuffer().append(ItemDb.items[ShopScreen.cursor].costs[0] * ShopScreen.countPicked).append("xu").toString(), n6 + this.CELL_SIZE / 2 + 5, n7 + 32, 2);
                    }
                }
            }
            else {
                // A tab without an item vector shows only its fallback button at the grid origin.
                graphics.setClip(0, 0, this.panelWidth - 10, this.panelHeight);
                ((Button)this.fallbackItems.elementAt(this.currentTab)).paint(graphics, 0, 0);
            }
            super.paint(graphics);
        }
        catch (Exception exception) {
            // Any failure while painting is printed, and the rest of the frame, including
            // super.paint, is skipped.
            exception.printStackTrace();
        }
    }
    
    public static void clearDetails() {
        // Clears the lines and the stale flag together, so the next addDetail calls start a fresh
        // list.
        ShopScreen.detailsDirty = false;
        ShopScreen.detailLines.removeAllElements();
    }
    
    static void releasePreview(final CharacterPreview preview) {
        ShopScreen.preview = null;
    }
    
    static void releaseSlots(final ShopScreen shopScreen, final Vector[] array) {
        shopScreen.tabSlots = null;
    }
    
    static void activateCurrent(final ShopScreen shopScreen) {
        // Runs the action of the button under the cursor only when the cursor is on a real item,
        // then refreshes the middle command and restarts the tooltip delay.
        if (ShopScreen.cursor < shopScreen.tabItems[ShopScreen.currentTab].size()) {
            ((Button)shopScreen.tabItems[ShopScreen.currentTab].elementAt(ShopScreen.cursor)).action.perform();
            shopScreen.refreshButtons();
        }
    }
    
    /**
     * Leaves detailLines null and selectedIndex at 0, so initStatics must run before the shop is
     * used again.
     */
    public static void clearStatics() {
        ShopScreen.instance = null;
        ShopScreen.labels = null;
        ShopScreen.tabCount = 0;
        ShopScreen.baseX = 0;
        ShopScreen.baseY = 0;
        ShopScreen.panelWidth = 0;
        ShopScreen.panelHeight = 0;
        ShopScreen.CELL_SIZE = 0;
        ShopScreen.numCols = 0;
        ShopScreen.totalRows = 0;
        ShopScreen.visibleRows = 0;
        ShopScreen.currentTab = 0;
        ShopScreen.products = null;
        ShopScreen.preview = null;
        ShopScreen.cursor = 0;
        ShopScreen.buyDialogOpen = false;
        ShopScreen.countPicked = 0;
        ShopScreen.selectedIndex = 0;
        ShopScreen.detailLines = null;
        ShopScreen.parent = null;
        ShopScreen.detailsDirty = false;
    }
}
