/*
 * Scroll state for a grid of cells. configure sets the geometry and resets the position, scrollTo
 * moves the target to keep a cell's row visible, and update turns pointer drags and taps into
 * target moves or setState calls. The offsets and targets are static, so every Scroll instance
 * shares one position.
 */
package game;

import app.main.GameCanvas;

/**
 * Scrolling of a grid of cells inside a view. The canvas eases offsetX/offsetY toward
 * targetX/targetY each frame and snaps an overscroll back; update follows the pointer: a drag
 * moves the target, and a tap on a cell hands its index to the current screen's setState.
 */
public final class Scroll {
	/**
	 * Static, so configuring any Scroll resets the position for all of them.
	 */
	public static int offsetX;
	public static int offsetY;
	public static int targetX;
	public static int targetY;
	public int stepX;
	public int stepY;
	public int remainderX;
	public int remainderY;
	public int maxX;
	public int maxY;
	public boolean enabled;
	public boolean dragging;
	private int left;
	private int top;
	private int cellWidth;
	private int cellHeight;
	private int viewWidth;
	private int viewHeight;
	private int itemCount;
	private int columns = 1;
	private int dragStartX;
	private int dragStartY;

	/**
	 * The view is viewWidth by viewHeight at left, top; the content holds itemCount cells of
	 * cellWidth by cellHeight, filling rows of contentWidth.
	 */
	public final void configure(int left, int top, int cellWidth, int cellHeight, int contentWidth, int contentHeight,
			int viewWidth, int viewHeight, int itemCount) {
		this.left = left;
		this.top = top;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.itemCount = itemCount;
		// Cells per row, for example 200 / 60 = 3. A zero cell width or content narrower than one
		// cell gives one column.
		columns = cellWidth > 0 && contentWidth >= cellWidth ? contentWidth / cellWidth : 1;
		// How far the view can scroll; for example, content 300 wide in a view 200 wide gives 100,
		// and content that fits gives 0.
		maxX = contentWidth - viewWidth > 0 ? contentWidth - viewWidth : 0;
		maxY = contentHeight - viewHeight > 0 ? contentHeight - viewHeight : 0;
		offsetX = targetX = 0;
		offsetY = targetY = 0;
		remainderX = remainderY = 0;
		dragging = false;
		enabled = true;
	}

	/**
	 * Moves the target just enough to show the row of the cell at index.
	 */
	public final void scrollTo(int index) {
		// Top of the cell's row. For example, index 7 with 3 columns and 40-pixel cells is row 2,
		// at 80. In a 100-pixel view with targetY 0, 80 + 40 > 100, so targetY becomes 20.
		int cellTop = index / columns * cellHeight;
		if (cellTop < targetY) {
			targetY = cellTop;
		} else if (cellTop + cellHeight > targetY + viewHeight) {
			targetY = cellTop + cellHeight - viewHeight;
		}
		if (targetY > maxY) {
			targetY = maxY;
		}
		if (targetY < 0) {
			targetY = 0;
		}
	}

	public final void update() {
		// The check uses the press point, not where the pointer is now, so a drag that leaves the
		// view keeps scrolling.
		boolean inView = GameCanvas.pressX >= left && GameCanvas.pressX < left + viewWidth
				&& GameCanvas.pressY >= top && GameCanvas.pressY < top + viewHeight;
		if (GameCanvas.pointerDown && inView) {
			if (!dragging) {
				dragging = true;
				// The drag is anchored to the offset at its start, so the target stays relative to
				// where the content was then.
				dragStartX = offsetX;
				dragStartY = offsetY;
			}
			// Moving the pointer up 30 pixels raises the target by 30. Nothing is clamped here; a
			// drag past the end is left as overscroll.
			targetX = dragStartX + GameCanvas.pressX - GameCanvas.pointerX;
			targetY = dragStartY + GameCanvas.pressY - GameCanvas.pointerY;
			// Horizontal dragging is cancelled when the content fits the width.
			if (maxX == 0) {
				targetX = 0;
			}
			return;
		}
		if (GameCanvas.pointerTapped && inView) {
			int moved = Math.abs(GameCanvas.pointerX - GameCanvas.pressX) + Math.abs(GameCanvas.pointerY - GameCanvas.pressY);
			// A release that moved less than 6 pixels in total (x plus y) counts as a tap; a
			// longer move counts as a drag.
			if (moved < 6 && cellWidth > 0 && cellHeight > 0) {
				// The offset is added so the tap maps to content coordinates, not view
				// coordinates.
				int column = (GameCanvas.pointerX - left + offsetX) / cellWidth;
				int index = (GameCanvas.pointerY - top + offsetY) / cellHeight * columns + column;
				// column < columns rejects a tap right of the last column, which would otherwise
				// wrap into the next row.
				if (column < columns && index >= 0 && index < itemCount && GameCanvas.currentScreen != null) {
					GameCanvas.currentScreen.setState(index);
				}
			}
		}
		// Reached whenever the pointer is not held inside the view, so the next press starts a new
		// drag.
		dragging = false;
	}
}
