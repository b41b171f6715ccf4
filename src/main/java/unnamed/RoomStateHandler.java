/*
 * Routes server replies about raid rooms to the right screen and keeps the shared game state in
 * step. requestRoomList asks for the first page of rooms. handleRoomResponse, which the room
 * screens also use, clears both room and battle, then reads a type byte to decide what to store
 * and open.
 */
package unnamed;

import java.util.function.Consumer;

public class RoomStateHandler {
  private final Network connection;
  private final GameStateHolder sessionStore;
  private final PageNavigator navigator;
  private final PlayerState roomStatus;

  public RoomStateHandler(Network connection, GameStateHolder sessionStore, PageNavigator navigator, PlayerState roomStatus) {
    this.connection = connection;
    this.sessionStore = sessionStore;
    this.navigator = navigator;
    this.roomStatus = roomStatus;
  }

  public final void requestRoomList() {
    int count = roomStatus.getItemsPerPage();
    ServerRequest request;
    (request = new ServerRequest("2grrs")).putInt("o", 0);
    request.putInt("c", count);
    
    this.connection.send(request, (Consumer<DataReader>) this::handleRoomResponse);
  }

  public void handleRoomResponse(DataReader reader) {
    ServerGameState state;
    (state = sessionStore.getState()).battle = null;
    state.room = null;
    byte type;
    // Type 1 hands the rest of the reader to the room list screen, type 2 stores a room, and type
    // 3 stores a battle. Any other type leaves room and battle null and opens nothing.
    if ((type = reader.readByte()) == 1) {
      navigator.openWith(RaidRoomListScreen.class, reader);
      return;
    }
    if (type == 2) {
      state.room = RoomInfoReader.readRoomInfo(reader);
      navigator.open(RaidRoomScreen.class);
      return;
    }
    if (type == 3) {
      state.battle = BattleStateReader.readBattleState(reader);
      navigator.open(BattleScreen.class);
    }
  }
}
