/*
 * Minimap screen built on the shared map view. Message 11 loads a start cell plus a return screen,
 * a return message and an argument list. Event 2 appends the current center to those arguments and
 * dispatches them back, so message 11 must come first. draw adds a square on each visible cell
 * that holds units, colored by that group's relation, then draws the unit panel under the map area
 * and the player marker on center. onSelect does nothing.
 */
package unnamed;

public class MinimapView extends AbstractMapView {
    private short returnScreenId;
    private short returnMessage;
    private ObjectList returnArgs;
    
    public MinimapView(GameDependencies core, TileInfoProvider tileSource, Factory tileFactory) {
        super(core, tileSource, tileFactory, GameImages.minimapLayers, GameImages.tileSize);
    }
    
    @Override
    public final void onMessage(short messageId, Object data) {
        ObjectList state = (ObjectList)data;
        // Expected layout of the list: cell, return screen id, return message id, argument list.
        if (messageId == 11) {
            Cell position = (Cell)state.getAt(0);
            this.returnScreenId = state.getShort(1);
            this.returnMessage = state.getShort(2);
            this.returnArgs = (ObjectList)state.getAt(3);
            setCenter(position);
        }
    }
    
    @Override
    public final boolean isActive() {
        ObjectList ready;
        // Collecting ready units also restores their hp and moves, so this check changes state.
        if (!(ready = ReadyUnitCollector.collectReady(this.core)).isEmpty()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return this.textRenderer.drawTitle(canvas, layout, "Миникарта", false);
    }
    
    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, PageArea origin) {
        super.draw(canvas, layout, origin);
        // With a tile size of 20, the margin is 6 and each square is 8 pixels wide.
        int margin = MathUtil.round(GameImages.tileSize * 0.3);
        int size = GameImages.tileSize - 2 * margin;
        int top = origin.top;
        int viewTop = AbstractMapView.viewTop(layout, origin);
        // Squares are clipped to the map area.
        Rect clip = new Rect(0, top, layout.width, viewTop);
        int columns = this.visibleColumns();
        int rows = this.visibleRows();
        ObjectList occupied = new ObjectList();
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                int cellX = this.center.x - columns / 2 + column;
                int cellY = this.center.y - rows / 2 + row;
                Cell cell = new Cell(cellX, cellY);
                if (this.core.unitPositions.contains(this.core.layer, cell))
                    occupied.add(cell);
            }
        }
        for (int i = 0; i < occupied.size(); i++) {
            Cell cell = (Cell)occupied.getAt(i);
            int cellLeft = this.screenX(layout, cell);
            int cellTop = this.screenY(layout, origin, cell);
            int x = cellLeft + margin;
            int y = cellTop + margin;
            UnitGroup group = this.core.unitPositions.get(this.core.layer, cell);
            canvas.setColor(ColorResolver.resolveRelation(this.core, group));
            canvas.fillRectClipped(x, y, size, size, clip);
        }
        // The unit panel starts right below the page area.
        int panelTop = origin.top + origin.height;
        TooltipRenderer.drawUnitPanel(canvas, layout, super.center, panelTop, this.core, null);
        int markerX = screenX(layout, super.center);
        int markerY = screenY(layout, origin, super.center);
        canvas.drawSprite(GameImages.playerMarker, markerX, markerY);
    }
    
    @Override
    public final void onEvent(short eventId) {
        if (eventId == 2) {
            // returnArgs is set by message 11, and each event 2 adds one more cell to that same
            // list.
            this.returnArgs.add(super.center);
            this.screens.dispatch(this.returnScreenId, this.returnMessage, this.returnArgs);
        }
    }
    
    @Override
    public final TextSet createOverlay() {
        TextSet overlay;
        (overlay = new TextSet()).third = "Назад";
        return overlay;
    }
    
    @Override
    public final ButtonSet getScreen() {
        return null;
    }
    
    @Override
    protected final void onSelect() {
    }
}
