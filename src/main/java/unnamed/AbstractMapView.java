/*
 * Renders a scrollable tile map around a center cell and turns input into movement. draw builds
 * one grid per sprite layer from tileSource values, stacks the grids in a scene and crops a
 * view-sized window shifted by the pixel offset. Buttons, touches and drags all end in scroll.
 * scroll keeps the offset within about half a tile by moving center in whole cells, and each
 * change of center runs requestUnknownCells to fetch unknown cells from the server. setCenter must
 * run before draw, touch or scroll, because center starts as null. Subclasses supply onSelect and
 * can use screenX and screenY to draw over single cells.
 */
package unnamed;

public abstract class AbstractMapView extends BaseScreen {
    private final TileValuator tileSource;
    private final Factory tileFactory;
    private final Sprite[] layers;
    private final int tileSize;
    private final Settings stats;
    
    /**
     * Center of the last request whose reply arrived, or whose cells were all known already. Null
     * means no request has been made yet, which forces the first one.
     */
    private Cell lastRequestCenter = null;
    protected Cell center = null;
    /**
     * Cells of the outstanding request, which onServerReply reads back.
     */
    private SegmentList requestedCells;
    /**
     * Pixel shift of the view from center's tile, which scroll keeps to roughly half a tile either
     * way.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    
    protected AbstractMapView(GameDependencies core, TileValuator tileSource,
                              Factory tileFactory, Sprite[] layers, int tileSize) {
        super(core);
        this.tileSource = tileSource;
        this.tileFactory = tileFactory;
        this.layers = layers;
        this.tileSize = tileSize;
        stats = super.playerState.getPlayerData().settings;
    }
    
    @Override
    public void onServerReply(DataReader reply, String query) {
        // The reply goes to mapLoader together with the cells it answers, and the center is
        // recorded only then. Moves made while waiting for the reply can therefore still start new
        // requests.
        if (query.equals("gm")) {
            mapLoader.readLayers(reply, requestedCells);
            lastRequestCenter = center;
        }
    }
    
    @Override
    public void draw(Graphics canvas, LayoutInfo layout, PageArea origin) {
        this.viewY = origin.top;
        this.viewWidth = layout.width;
        // The map area runs from origin.top down to the bottom of the layout.
        this.viewHeight = viewTop(layout, origin);
        int columns = visibleColumns();
        int rows = visibleRows();
        TileScene root = tileFactory.createScene();
        for (int i = 0; i < layers.length; i++) {
            GridTile link = tileFactory.createGrid(columns, rows, layers[i], tileSize, tileSize);
            for (int column = 0; column < columns; column++) {
                for (int row = 0; row < rows; row++) {
                    // Column columns/2 is the center cell; with 9 columns, column 0 is center.x -
                    // 4.
                    int cellX = center.x - columns / 2 + column;
                    int cellY = center.y - rows / 2 + row;
                    Cell cell = new Cell(cellX, cellY);
                    link.setCell(column, row, tileSource.evaluate(i, cell));
                }
            }
            link.setPosition(0, 0);
            root.addTile(link);
        }
        // Crops a view-sized window from the middle of the grid, moved by the offset. For example,
        // 9 columns of 16 pixels (144) in a 100-pixel view start at 22 + offsetX.
        root.setBounds((columns * tileSize - viewWidth) / 2 + offsetX,
                (rows * tileSize - viewHeight) / 2 + offsetY, viewWidth, viewHeight);
        canvas.drawBitmap(root, 0, origin.top);
    }
    
    @Override
    public void onButton(Index event) {
        // 0 selects. 1 to 4 step by x -1, y -1, x +1 and y +1, and 5 to 8 step diagonally. Any
        // other value is ignored.
        switch (event.value) {
            case 0:
                onSelect();
                return;
            case 1:
                moveBy(-1, 0);
                return;
            case 2:
                moveBy(0, -1);
                return;
            case 3:
                moveBy(1, 0);
                return;
            case 4:
                moveBy(0, 1);
                return;
            case 5:
                moveBy(-1, -1);
                return;
            case 6:
                moveBy(1, -1);
                return;
            case 7:
                moveBy(1, 1);
                return;
            case 8:
                moveBy(-1, 1);
                return;
            default:
        }
    }
    
    @Override
    public void onTouch(Coordinates touch) {
        if (super.core.hasFlag(16)) {
            // the view is split into a 3x3 grid: the middle selects, the rest move one tile
            int stepX = 3 * touch.column / viewWidth - 1;
            // Rows are counted from viewY, so a touch inside the map area gives -1, 0 or 1 on each
            // axis.
            int stepY = 3 * (touch.row - viewY) / viewHeight - 1;
            if (stepX != 0 || stepY != 0)
                moveBy(stepX, stepY);
            else
                onSelect();
        } else {
            // Distance of the touch from the middle of the view, in pixels.
            int dx = touch.column - viewWidth / 2;
            int dy = touch.row - viewY - viewHeight / 2;
            int roundedX;
            // Rounding away from zero by half a tile, followed by the truncating division below,
            // picks the nearest tile.
            if (dx < 0)
                roundedX = dx - tileSize / 2;
            else
                roundedX = dx + tileSize / 2;
            int roundedY;
            if (dy < 0)
                roundedY = dy - tileSize / 2;
            else
                roundedY = dy + tileSize / 2;
            // Example with tileSize 16 and offset 0: dx 20 becomes 28, tile 1, target 16, so the
            // view scrolls 16 pixels. dx 5 becomes 13, tile 0, target 0.
            int wrapX = wrapOffset(offsetX);
            int wrapY = wrapOffset(offsetY);
            int shiftedX = roundedX + wrapX;
            int shiftedY = roundedY + wrapY;
            int tileX = shiftedX / tileSize;
            int tileY = shiftedY / tileSize;
            int targetX = tileX * tileSize - wrapX;
            int targetY = tileY * tileSize - wrapY;
            // A target within half a tile of the current position counts as a tap on the center
            // cell.
            if (MathUtil.abs(targetX) < tileSize / 2 && MathUtil.abs(targetY) < tileSize / 2)
                onSelect();
            else
                scroll(targetX, targetY);
        }
    }
    
    @Override
    public void onDrag(DragEvent drag) {
        // The drag is negated so that the map follows the pointer.
        scroll(-drag.dx, -drag.dy);
    }
    
    protected abstract void onSelect();
    
    protected void setCenter(Cell center) {
        // Clearing the offset snaps the view onto the new cell before cells around it are
        // requested.
        this.offsetX = 0;
        this.offsetY = 0;
        this.center = center;
        requestUnknownCells();
    }
    
    protected void scroll(int dx, int dy) {
        this.offsetX += dx;
        this.offsetY += dy;
        // Rounds to the nearest whole tile. With tileSize 16, an offset of 20 becomes 28, which is
        // one tile, so center.x grows by 1 and the offset drops to 4.
        int roundedX = this.offsetX > 0 ? this.offsetX + this.tileSize / 2 : this.offsetX - this.tileSize / 2;
        int roundedY = this.offsetY > 0 ? this.offsetY + this.tileSize / 2 : this.offsetY - this.tileSize / 2;
        Cell newCenter;
        if (!(newCenter = new Cell(this.center.x + roundedX / this.tileSize, this.center.y + roundedY / this.tileSize)).equals(this.center)) {
            // Moving center by whole cells and taking the same number of pixels off the offset
            // leaves the picture where it was.
            this.offsetX -= (newCenter.x - center.x) * tileSize;
            this.offsetY -= (newCenter.y - center.y) * tileSize;
            this.center = newCenter;
            requestUnknownCells();
        }
    }
    
    protected final int screenX(LayoutInfo layout, Cell cell) {
        // Left pixel of a cell: the center tile sits in the middle of the width, other cells are
        // one tile apart, and the whole row is shifted back by offsetX.
        return (layout.width - tileSize) / 2 + (cell.x - center.x) * tileSize - offsetX;
    }
    
    protected final int screenY(LayoutInfo layout, PageArea origin, Cell cell) {
        // Same as screenX, but on the map area's height, and moved down by origin.top.
        return (viewTop(layout, origin) - tileSize) / 2 + (cell.y - this.center.y) * tileSize - offsetY + origin.top;
    }
    
    protected final int visibleColumns() {
        return tileCount(this.viewWidth);
    }
    
    protected final int visibleRows() {
        return tileCount(this.viewHeight);
    }
    
    protected static int viewTop(LayoutInfo layout, PageArea origin) {
        return layout.height - origin.top;
    }
    
    private void moveBy(int dx, int dy) {
        scroll(dx * tileSize, dy * tileSize);
    }
    
    private int wrapOffset(int offset) {
        // Folds the offset into a range of about half a tile either way. With tileSize 16, 10
        // gives -6 and 21 gives 5.
        int rem;
        if ((rem = offset % tileSize) >= tileSize / 2)
            rem -= tileSize;
        else if (rem <= -tileSize / 2)
            rem += tileSize;
        return rem;
    }
    
    // odd number of tiles covering the length, with a margin on each side
    private int tileCount(int length) {
        // Example: a length of 100 with tileSize 16 gives 2 * (115 / 32) + 3 = 9 tiles.
        return 2 * ((length + tileSize - 1) / (2 * tileSize)) + 3;
    }
    
    // once the center has moved far enough, requests the cells around it that are not known yet
    private void requestUnknownCells() {
        // A null lastRequestCenter forces the first request. Later requests wait until center
        // moves further than mapReloadDistance.
        if (lastRequestCenter == null || center.distanceTo(lastRequestCenter) > stats.mapReloadDistance) {
            this.requestedCells = new SegmentList();
            int gridSize;
            // Checks a mapSize by mapSize square on the current layer; with mapSize 5 this covers
            // center - 2 to center + 2 on each axis.
            int half = (gridSize = stats.mapSize) / 2;
            for (int gx = 0; gx < gridSize; gx++) {
                for (int gy = 0; gy < gridSize; gy++) {
                    Cell cell = new Cell(center.x - half + gx, center.y - half + gy);
                    if (!super.core.layerCells.contains(super.core.layer, cell))
                        this.requestedCells.addPoint(cell);
                }
            }
            if (!this.requestedCells.isEmpty()) {
                ServerRequest request;
                SegmentWriter.writeSegments(request = new ServerRequest("gm"), this.requestedCells);
                request.addParam("ri", super.core.layer);
                // the reply is read against its own cells, though a later request may have taken the list's place
                SegmentList cells = this.requestedCells;
                requestSender.send(request, reply -> {
                    this.requestedCells = cells;
                    onServerReply(reply, "gm");
                });
            } else {
                // Having nothing to fetch counts as loaded, so later distances are measured from
                // here.
                this.lastRequestCenter = center;
            }
        }
    }
}
