/*
 * Draws a scrollable vertical list of unit cells, each holding a unit icon with a column of
 * attack, defence, HP and move values beside it, and maps taps and drags back onto cells. setUnits
 * replaces the list and resets scrolling only when the ids change. draw recomputes the cell pitch,
 * viewport size and hit rectangle, and hitTest and scroll then rely on those values. Until a draw
 * with at least one unit, hitTest returns null and scroll returns false.
 */
package unnamed;

public class UnitGridView {
    /**
     * Order matches statsOf (attack, defence, HP, moves); the first icon's height sets the stat
     * row height and its width sets the icon column width.
     */
    private static final Sprite[] statusIcons = {
            GameImages.attackIcon,
            GameImages.defenseIcon,
            GameImages.hpIcon,
            GameImages.moveIcon
    };

    /**
     * Starts empty so setUnits and draw can read the length before any data arrives.
     */
    private UnitStats[] units = new UnitStats[0];
    /**
     * Pixels scrolled from the content top; scroll keeps it between 0 and contentWidth minus
     * rowWidth.
     */
    private int scrollOffset = 0;
    private int selectedIndex;

    /**
     * The last drawn viewport; it is null before any draw and is reset to null when drawn with no
     * units.
     */
    private Rect hitArea = null;
    /**
     * Cached by draw for hitTest and scroll; cellWidth is the vertical distance between cells, and
     * rowWidth is used as the viewport height.
     */
    private int cellWidth;
    private int rowWidth;
    private int contentWidth;
    private int iconX;

    /**
     * Keeps the scroll position only when the new array holds the same ids in the same order; a
     * change in count or order scrolls back to the top. The array reference is stored as given,
     * and its elements must be non-null for the id comparison.
     */
    public final void setUnits(UnitStats[] newUnits, int selected) {
        boolean sameLayout = (units.length == newUnits.length);

        if (sameLayout) {
            for (int i = 0; i < newUnits.length; i++) {
                if (units[i].id != newUnits[i].id) {
                    sameLayout = false;
                    break;
                }
            }
        }

        if (!sameLayout) {
            scrollOffset = 0;
        }

        selectedIndex = selected;
        units = newUnits;
    }

    public final void draw(Graphics canvas, LayoutInfo ly, int xOffset, int yOffset) {
        if (units.length == 0) {
            hitArea = null;
            return;
        }

        // The panel width comes from the widest stat number.
        int gridWidth = measure(canvas);
        int iconCount = statusIcons.length;
        int halfLine = ly.lineHeight / 2;
        int statHeight = MathUtil.max(statusIcons[0].getHeight(), ly.lineHeight);
        // With cellSize 32, an icon 16 high and lineHeight 20, statHeight is 20, so the pitch is
        // max(32, 80) + 10 = 90.
        cellWidth = MathUtil.max(GameImages.cellSize, iconCount * statHeight) + halfLine;
        // The viewport gets one cell for every five units, rounded up, minus the trailing half
        // line; 7 units at pitch 90 give 2*90-10 = 170, against content of 7*90-10 = 620.
        rowWidth  = MathUtil.ceilDiv(units.length, 5) * cellWidth - halfLine;
        contentWidth = units.length * cellWidth - halfLine;
        // Stat icons start just right of the unit icon column.
        iconX = xOffset + GameImages.cellSize;
        int gridBottom = yOffset + rowWidth;

        canvas.tileSprite(GameImages.panelTile,
                xOffset, yOffset,
                gridWidth, rowWidth);
        hitArea = new Rect(xOffset, yOffset, gridWidth, rowWidth);

        for (int i = 0; i < units.length; i++) {
            UnitStats unit = units[i];
            // The cell's screen position after scrolling; cells lying wholly outside the viewport
            // skip drawing the icon.
            int cellTop = yOffset + i * cellWidth - scrollOffset;
            int cellBottom = cellTop + GameImages.cellSize;

            if (cellBottom > yOffset && cellTop < gridBottom) {
                Sprite iconSprite = UnitTypeRegistry.getUnitIcon(unit.typeId);
                int scissorX = 0;
                int drawY = cellTop;
                int scissorY = 0;
                int scissorH = GameImages.cellSize;

                // clip the unit icon to the visible part of the grid
                if (cellTop < yOffset) {
                    // Cut at the top: the icon is drawn from the viewport top and its hidden rows
                    // are skipped, e.g. a cell 10 px above the top gives scissorY 10 and a height
                    // of cellSize-10.
                    drawY = yOffset;
                    scissorY = yOffset - cellTop;
                    scissorH = GameImages.cellSize - scissorY;
                } else if (cellTop + GameImages.cellSize > gridBottom) {
                    // Cut at the bottom: only the rows above gridBottom are kept.
                    scissorH = gridBottom - cellTop;
                }

                canvas.drawSpritePart(iconSprite,
                        xOffset, drawY,
                        scissorX, scissorY, GameImages.cellSize, scissorH);

                // The selection overlay uses the same clip, so it stays aligned with the icon.
                if (i == selectedIndex) {
                    canvas.drawSpritePart(GameImages.menuBg,
                            xOffset, drawY,
                            scissorX, scissorY, GameImages.cellSize, scissorH);
                }
            }

            int[] statsValues = statsOf(unit);

            for (int s = 0; s < statsValues.length; s++) {
                int statTop = cellTop + s * statHeight;
                // Each stat row is checked on its own and is skipped unless it fits fully inside
                // the viewport; rows are not clipped.
                if (statTop < yOffset || statTop + ly.lineHeight > gridBottom) continue;
                // The value drawSprite returns is used as the x of the number, and the offset term
                // centres the icon within its row.
                int statEnd = canvas.drawSprite(
                        statusIcons[s],
                        iconX,
                        statTop + (statHeight - statusIcons[s].getHeight()) / 2
                );
                canvas.drawNumber(statsValues[s],
                        statEnd,
                        statTop + (statHeight - ly.lineHeight) / 2);
            }
        }
    }

    /**
     * Undoes the scroll and divides by the pitch: 50 px below the top with scrollOffset 100 and
     * pitch 90 gives 150/90 = cell 1. rightHalf is true when the column lies past iconX, in the
     * stat area.
     */
    public final CellHit hitTest(Coordinates coord) {
        if (hitArea == null) return null;
        if (!hitArea.containsPoint(coord)) return null;

        int localY = coord.row - hitArea.y;
        int absoluteY = localY + scrollOffset;
        int index = absoluteY / cellWidth;
        boolean rightHalf = coord.column > iconX;
        return new CellHit(index, rightHalf);
    }

    /**
     * Dragging down lowers the offset; the offset is clamped to 0 through contentWidth-rowWidth
     * (450 in the 7-unit example). Returns true only when the drag point is inside the last drawn
     * area.
     */
    public final boolean scroll(DragEvent drag) {
        if (hitArea == null) return false;
        if (!hitArea.containsPoint(drag)) return false;

        scrollOffset -= drag.dy;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset + rowWidth > contentWidth) {
            scrollOffset = contentWidth - rowWidth;
        }

        return true;
    }

    /**
     * Returns the icon column plus the stat icon width plus the widest stat number measured across
     * all units; with no units it is cellSize plus the icon width.
     */
    public final int measure(Graphics canvas) {
        int maxVal = 0;

        for (UnitStats unit : units) {
            int[] statsValues = statsOf(unit);

            for (int statValue : statsValues) {
                int measured = canvas.measureNumber(statValue);
                maxVal = MathUtil.max(maxVal, measured);
            }
        }

        return GameImages.cellSize + statusIcons[0].getWidth() + maxVal;
    }

    /**
     * The order must match statusIcons.
     */
    private static int[] statsOf(UnitStats unit) {
        return new int[]{
                unit.attack,
                unit.defense,
                unit.hp,
                unit.moves
        };
    }
}
