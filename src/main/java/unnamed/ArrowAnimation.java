package unnamed;

public class ArrowAnimation extends TimedAnimation {
    private final MapObject spec;

    public ArrowAnimation(int stepLength, MapObject spec) {
        super(stepLength);
        this.spec = spec;
    }

    @Override
    public final Point2[] getPoints() {
        return new Point2[] { spec.templateId, spec.ownerId };
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, Point2 origin, int offsetX, int offsetY) {
        int steps = getElapsedSteps();
        double progress = getProgress();
        int fromX = (spec.templateId.x - origin.x) * GameImages.tileSize + offsetX;
        int fromY = (spec.templateId.y - origin.y) * GameImages.tileSize + offsetY;
        int toX = (spec.ownerId.x - origin.x) * GameImages.tileSize + offsetX;
        int toY = (spec.ownerId.y - origin.y) * GameImages.tileSize + offsetY;
        int midX, midY;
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
        canvas.drawSprite(UnitTypeRegistry.getUnitIcon(spec.hitPoints), toX, toY);
        canvas.drawSprite(UnitTypeRegistry.getUnitIcon(spec.level), midX, midY);
        if (steps == 1) {
            if (spec.x != 0) {
                FloatingValueRenderer.drawSignedValue(canvas, layout, spec.x, midX, midY);
            }
            if (spec.maxHitPoints != 0) {
                FloatingValueRenderer.drawSignedValue(
                    canvas, layout, spec.maxHitPoints, toX, toY);
            }
        } else if (steps == 2) {
            if (spec.y > 0) {
                FloatingValueRenderer.drawFadingValue(canvas, spec.y, midX, midY, progress);
            }
            if (spec.flags > 0) {
                FloatingValueRenderer.drawFadingValue(canvas, spec.flags, toX, toY, progress);
            }
        }
    }

    @Override
    protected final int getStepCount() {
        return (spec.y > 0 || spec.flags > 0 ? 3 : 2);
    }
}
