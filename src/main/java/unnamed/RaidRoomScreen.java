/*
 * Shows the raid room the player is in as a list of member names. The room is taken from the
 * shared game state each time onMessage runs, which also decides whether the player is the host.
 * The host gets a start button and a kick option on other members, and everyone gets a menu with
 * auction, registered actions, refresh and leave. Leave and refresh replies go through
 * RoomStateHandler, while start reads the battle state itself and opens the battle screen.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class RaidRoomScreen extends ListPage {
  private RoomInfo room;
  private boolean isHost;
  private final TextBlockRenderer textRenderer;
  private final GameStateHolder stateHolder;
  private final GameState playerProfile;
  private final MessageBox dialogs;
  private final Network connection;
  private final PageNavigator navigator;
  private final ActionMenuPopup menuBuilder;
  private final ActionMenuRegistry actions;
  private final PlayerState roomStatus;
  private final RoomStateHandler roomController;

  public RaidRoomScreen(ListViewProvider listPage, TextBlockRenderer textRenderer, GameStateHolder stateHolder, GameState playerProfile, MessageBox dialogs, Network connection, PageNavigator navigator, ActionMenuPopup menuBuilder, ActionMenuRegistry actions, PlayerState roomStatus, RoomStateHandler roomController) {
    super(listPage);
    this.textRenderer = textRenderer;
    this.stateHolder = stateHolder;
    this.playerProfile = playerProfile;
    this.dialogs = dialogs;
    this.connection = connection;
    this.navigator = navigator;
    this.menuBuilder = menuBuilder;
    this.actions = actions;
    this.roomStatus = roomStatus;
    this.roomController = roomController;
  }

  @Override
  public final void onMessage(short code, Object payload) {
    this.room = stateHolder.getState().room;
    // Host status is a plain comparison with the player's profile name, recomputed on every
    // message.
    this.isHost = this.room.host.equals(playerProfile.playerName);
    this.refreshItems();
  }

  @Override
  public final boolean isActive() {
    return false;
  }

  @Override
  public final int measureHeight(Graphics canvas, LayoutInfo layout) {
    return textRenderer.drawText(canvas, layout, "Комната рейда");
  }

  @Override
  public final void draw(Graphics canvas, LayoutInfo layout, PageArea point) {
    canvas.setColor(TextStyle.normal);
    super.drawList(canvas, layout, point.top, point.height);
  }

  @Override
  public final ButtonSet getScreen() {
    ButtonSet buttons;
    (buttons = new ButtonSet()).leftButton = new ActionEntry("Меню", this::buildActionMenu);
    // Only the host sees the start button, and it asks for confirmation before startRaid runs.
    if (this.isHost) {
      buttons.middleButton = new ActionEntry("Начать", () -> dialogs.showMessage("Начать рейд?", this::startRaid));
    }
    return buttons;
  }

  @Override
  public final void onCommand(ValueStore event) {
  }

  @Override
  protected final void onItemSelected(int i) {
    List list;
    String s;
    // Selecting one's own name does nothing.
    if (!(s = (String)(list = this.room.getNames()).get(i)).equals(this.playerProfile.playerName)) {
      String selected = s;
      RaidRoomScreen self = this;
      // A non-host goes straight to the selected player's profile; the host gets a menu with the
      // profile and a kick option.
      if (!self.isHost) {
        self.navigator.openWith(PlayerProfilePanel.class, selected);
        return;
      }
      ActionMenu menu;
      (menu = new ActionMenu()).addItem("Профиль игрока", () -> self.navigator.openWith(PlayerProfilePanel.class, selected));
      if (self.isHost) {
        menu.addItem("Исключить",
         () -> 
          self.dialogs.showMessage("Исключить игрока " + selected + "?", () -> {
                ServerRequest request;
                (request = new ServerRequest("2eprr")).putInt("rid",
                 self.room.id);
                request.putString("pln", selected);
                // After the kick reply, the name is cleared locally in whichever of the second or
                // third slot holds it. The list is then rebuilt without waiting for fresh room
                // data, and the host slot is never cleared here.
                self.connection.send(request, (Consumer<DataReader>) reply -> {
                  RoomInfo info = self.room;
                  if (selected.equals(info.secondPlayer)) {
                    info.secondPlayer = "";
                  } else if (selected.equals(info.thirdPlayer)) {
                    info.thirdPlayer = "";
                  } 
                  self.refreshItems();
                });
              }));
      } 
      self.menuBuilder.show(menu);
    } 
  }

  /**
   * Creates one TextComponent per name from room.getNames, in the same order, so list indexes
   * match the lookup in onItemSelected.
   */
  private void refreshItems() {
    List list;
    super.setItems(ListUtil.map(list = this.room.getNames(), 
          (Function<String, Component>) s -> new TextComponent(s)));
  }

  private void buildActionMenu() {
    ActionMenu menu;
    (menu = new ActionMenu()).addItem("Аукцион", () -> this.navigator.open(LotBidScreen.class));
    this.actions.addTo(menu);
    menu.addItem("Обновить", () -> this.roomController.requestRoomList());
    menu.addItem("Покинуть комнату", () -> this.dialogs.showMessage("Покинуть комнату?", this::leaveRoom));
    this.menuBuilder.show(menu);
  }

  private void startRaid() {
    ServerRequest request;
    (request = new ServerRequest("2strb")).putInt("rid", this.room.id);
    this.connection.send(request, (Consumer<DataReader>) reply -> {
          ServerGameState state;
          (state = this.stateHolder.getState()).room = null;
          state.battle = BattleStateReader.readBattleState(reply);
          this.navigator.open(BattleScreen.class);
        });
  }

  private void leaveRoom() {
    int count = this.roomStatus.getItemsPerPage();
    ServerRequest request;
    (request = new ServerRequest("2lerr")).putInt("rid", this.room.id);
    // The leave request carries offset 0 and the per-page count like a room list request, and its
    // reply is routed by handleRoomResponse.
    request.putInt("o", 0);
    request.putInt("c", count);
    this.connection.send(request, (Consumer<DataReader>) this.roomController::handleRoomResponse);
  }
}
