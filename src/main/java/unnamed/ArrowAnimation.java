/*
 * Draws an attack from one cell to another. The target icon stays on the destination while the
 * attacker icon slides halfway toward it during step 0 and back during step 1. HP changes show in
 * step 1 and fading score labels in step 2. Screen positions come from cell offsets relative to
 * the view origin, and TimedAnimation supplies the current step and its progress.
 */
package unnamed;

public class ArrowAnimation extends TimedAnimation {
    private final MapObject spec;

    public ArrowAnimation(int stepLength, MapObject spec) {
        super(stepLength);
        this.spec = spec;
    }

    @Override
    public final Cell[] getPoints() {
        return new Cell[] { spec.from, spec.to };
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, Cell origin, int offsetX, int offsetY) {
        int steps = getElapsedSteps();
        double progress = getProgress();
        // Cell to pixel is (cell − origin) × tileSize + offset; e.g. x 5, origin 3, tileSize 16
        // and offset 4 give 36.
        int fromX = (spec.from.x - origin.x) * GameImages.tileSize + offsetX;
        int fromY = (spec.from.y - origin.y) * GameImages.tileSize + offsetY;
        int toX = (spec.to.x - origin.x) * GameImages.tileSize + offsetX;
        int toY = (spec.to.y - origin.y) * GameImages.tileSize + offsetY;
        int midX, midY;
        // With progress 0.4 the attacker sits 20% of the way to the target in step 0 and 30% in
        // step 1, so both steps meet at the halfway point on their shared boundary.
        if (steps == 0) {
            midX = fromX + MathUtil.round(progress * 0.5 * (toX - fromX));
            midY = fromY + MathUtil.round(progress * 0.5 * (toY - fromY));
        } else if (steps == 1) {
            midX = fromX + MathUtil.round((1d - progress) * 0.5 * (toX - fromX));
            midY = fromY + MathUtil.round((1d - progress) * 0.5 * (toY - fromY));
        } else {
            midX = fromX;
            midY = fromY;
        }
        canvas.drawSprite(UnitTypeRegistry.getUnitIcon(spec.targetType), toX, toY);
        canvas.drawSprite(UnitTypeRegistry.getUnitIcon(spec.attackerType), midX, midY);
        if (steps == 1) {
            if (spec.attackerHpChange != 0) {
                FloatingValueRenderer.drawSignedValue(canvas, layout, spec.attackerHpChange, midX, midY);
            }
            if (spec.targetHpChange != 0) {
                FloatingValueRenderer.drawSignedValue(
                    canvas, layout, spec.targetHpChange, toX, toY);
            }
        } else if (steps == 2) {
            if (spec.attackerScore > 0) {
                FloatingValueRenderer.drawFadingValue(canvas, spec.attackerScore, midX, midY, progress);
            }
            if (spec.targetScore > 0) {
                FloatingValueRenderer.drawFadingValue(canvas, spec.targetScore, toX, toY, progress);
            }
        }
    }

    @Override
    protected final int getStepCount() {
        // A third step is added only when a score label has something to show; otherwise the
        // animation ends after the HP step.
        return (spec.attackerScore > 0 || spec.targetScore > 0 ? 3 : 2);
    }
}
