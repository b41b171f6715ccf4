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
        if (messageId == 11) {
            Point2 position = (Point2)state.getAt(0);
            this.returnScreenId = state.getShort(1);
            this.returnMessage = state.getShort(2);
            this.returnArgs = (ObjectList)state.getAt(3);
            setCenter(position);
        }
    }
    
    @Override
    public final boolean isActive() {
        ObjectList ready;
        if (!(ready = ReadyUnitCollector.collectReady(this.core)).isEmpty()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layout) {
        return this.localization.drawTitle(canvas, layout, "Миникарта", false);
    }
    
    @Override
    public final void draw(Canvas2 canvas, LayoutInfo layout, Point origin) {
        super.draw(canvas, layout, origin);
        Point area = origin;
        LayoutInfo bounds = layout;
        Canvas2 target = canvas;
        MinimapView view = this;
        int margin = MathUtil.round(GameImages.tileSize * 0.3);
        int size = GameImages.tileSize - 2 * margin;
        int top = area.posX;
        int viewTop = AbstractMapView.viewTop(bounds, area);
        Rect clip = new Rect(0, top, bounds.width, viewTop);
        MinimapView source = view;
        int columns = view.visibleColumns();
        int rows = source.visibleRows();
        ObjectList occupied = new ObjectList();
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                int cellX = ((AbstractMapView)source).center.x - columns / 2 + column;
                int cellY = ((AbstractMapView)source).center.y - rows / 2 + row;
                Point2 cell = new Point2(cellX, cellY);
                if (((BaseScreen)source).core.unitPositions.contains(((BaseScreen)source).core.layer, cell))
                    occupied.add(cell);
            }
        }
        ObjectList cells = occupied;
        for (int i = 0; i < cells.size(); i++) {
            Point2 cell = (Point2)cells.getAt(i);
            int cellLeft = view.screenX(bounds, cell);
            int cellTop = view.screenY(bounds, area, cell);
            int x = cellLeft + margin;
            int y = cellTop + margin;
            UnitGroup group = ((BaseScreen)view).core.unitPositions.get3(((BaseScreen)view).core.layer, cell);
            target.setColor(ColorResolver.resolveRelation(((BaseScreen)view).core, group));
            target.fillRectClipped(x, y, size, size, clip);
        }
        int panelTop = origin.posX + origin.posY;
        TooltipRenderer.drawUnitPanel(canvas, layout, super.center, panelTop, ((BaseScreen)this).core, null);
        int markerX = screenX(layout, super.center);
        int markerY = screenY(layout, origin, super.center);
        canvas.drawSprite(GameImages.playerMarker, markerX, markerY);
    }
    
    @Override
    public final void onEvent(short eventId) {
        if (eventId == 2) {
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
