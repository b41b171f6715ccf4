package unnamed;

public class GameContext {

    public final UnitStatCounter rules;
    public final PathFinder connection;
    public final TextSender messenger;
    public final AnimationFactory screens;
    public final Factory audio;
    public final Navigator input;


    public GameContext(UnitStatCounter rules, PathFinder connection, TextSender messenger, AnimationFactory screens, Factory audio, Navigator input) {
        this.rules = rules;
        this.connection = connection;
        this.messenger = messenger;
        this.screens = screens;
        this.audio = audio;
        this.input = input;
    }
}
