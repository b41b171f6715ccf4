/*
 * Holds six shared services (unit stat evaluation, path finding, text messaging, animation and
 * tile factories, and navigation) as final fields. TrainingRoom receives one of these and passes
 * it to its superclass constructor.
 */
package unnamed;

public class GameContext {

    public final UnitStatCounter unitStats;
    public final PathFinder pathFinder;
    public final TextSender messenger;
    public final AnimationFactory animationFactory;
    public final Factory tileFactory;
    public final Navigator navigator;


    public GameContext(UnitStatCounter unitStats, PathFinder pathFinder, TextSender messenger, AnimationFactory animationFactory, Factory tileFactory, Navigator navigator) {
        this.unitStats = unitStats;
        this.pathFinder = pathFinder;
        this.messenger = messenger;
        this.animationFactory = animationFactory;
        this.tileFactory = tileFactory;
        this.navigator = navigator;
    }
}
