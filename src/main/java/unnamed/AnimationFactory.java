/*
 * Chooses the animation for a map object: a UnitSprite when its start and end cells are equal,
 * otherwise an ArrowAnimation between them, both timed by the game state's step length.
 */
package unnamed;

/** Creates the animation for a map object. */
public class AnimationFactory {
    private final GameState context;

    public AnimationFactory(GameState context) {
        this.context = context;
    }

    public final TimedAnimation create(MapObject mapObject) {
        if (mapObject.from.equals(mapObject.to)) {
            return new UnitSprite(context.stepLength, mapObject);
        } else {
            return new ArrowAnimation(context.stepLength, mapObject);
        }
    }
}
