/*
 * Animates a result at a map object's target cell. getPoints reports the from cell, while draw
 * places the target type's icon at the to cell, cellSize pixels per cell away from origin, plus
 * the given offset. Step 0 shows the signed hp change. Step 1 exists only when either score is
 * positive, and it fades in the target score only when that score is above 0.
 */
package unnamed;

public class UnitSprite extends TimedAnimation {
    private final MapObject unit;
    
    public UnitSprite(int duration, MapObject unit) {
        super(duration);
        this.unit = unit;
    }
    
    @Override
    public final Cell[] getPoints() {
        return new Cell[] { this.unit.from };
    }
    
    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, Cell origin, int offsetX, int offsetY) {
        int step = getElapsedSteps();
        double progress = getProgress();
        int drawX = (this.unit.to.x - origin.x) * GameImages.cellSize + offsetX;
        int drawY = (this.unit.to.y - origin.y) * GameImages.cellSize + offsetY;
        canvas.drawSprite(UnitTypeRegistry.getUnitIcon(this.unit.targetType), drawX, drawY);
        if (step == 0) {
            FloatingValueRenderer.drawSignedValue(canvas, layout, this.unit.targetHpChange, drawX, drawY);
        } else if (step == 1 && this.unit.targetScore > 0) {
            FloatingValueRenderer.drawFadingValue(canvas, this.unit.targetScore, drawX, drawY, progress);
        }
    }
    
    @Override
    protected final int getStepCount() {
        if (this.unit.attackerScore <= 0 && this.unit.targetScore <= 0)
            return 1;
        return 2;
    }
}
