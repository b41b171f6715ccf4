/*
 * Fetches the player's game state from the server and routes to the matching screen. requestState
 * sends one request. Its callback parses the reply with GameStateReader and stores the result in
 * the shared GameStateHolder before any screen opens, so the opened screen can read it.
 */
package unnamed;

// /**
//  * <p> Requests the player's state and opens the screen
//  * that matches it </p>
//  */
public class GameStateLoader {
    private final Network network;
    private final GameStateHolder stateHolder;
    private final PageNavigator navigator;

    public GameStateLoader(Network network,
                           GameStateHolder stateHolder,
                           PageNavigator navigator) {
        this.network = network;
        this.stateHolder = stateHolder;
        this.navigator = navigator;
    }

    public final void requestState() {
        ServerRequest request = new ServerRequest("2gpls");
        network.send(request, reader -> {
            ServerGameState state = GameStateReader.readState(reader);
            stateHolder.setState(state);
            // Battle is checked before room, so a state with both set opens BattleScreen; a state
            // with neither opens the army screen.
            if (state.battle != null) {
                navigator.open(BattleScreen.class);
                return;
            }
            if (state.room != null) {
                navigator.open(RaidRoomScreen.class);
                return;
            }
            navigator.open(Wte2ArmyScreen.class);
        });
    }
}
