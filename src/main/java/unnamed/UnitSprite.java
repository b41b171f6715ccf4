package unnamed;

public class UnitSprite extends TimedAnimation {
    private final MapObject unit;
    
    public UnitSprite(int duration, MapObject unit) {
        super(duration);
        this.unit = unit;
    }
    
    @Override
    public final Point2[] getPoints() {
        return new Point2[] { this.unit.templateId };
    }
    
    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, Point2 origin, int offsetX, int offsetY) {
        int step = getElapsedSteps();
        double progress = getProgress();
        int drawX = (this.unit.ownerId.x - origin.x) * GameImages.cellSize + offsetX;
        int drawY = (this.unit.ownerId.y - origin.y) * GameImages.cellSize + offsetY;
        canvas.drawSprite(UnitTypeRegistry.getUnitIcon(this.unit.hitPoints), drawX, drawY);
        if (step == 0) {
            FloatingValueRenderer.drawSignedValue(canvas, layout, this.unit.maxHitPoints, drawX, drawY);
        } else if (step == 1 && this.unit.flags > 0) {
            FloatingValueRenderer.drawFadingValue(canvas, this.unit.flags, drawX, drawY, progress);
        }
    }
    
    @Override
    protected final int getStepCount() {
        if (this.unit.y <= 0 && this.unit.flags <= 0)
            return 1;
        return 2;
    }
}
