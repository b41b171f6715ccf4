/*
 * Paged list of raid rooms. The first page arrives as a DataReader through onMessage, and later
 * pages are requested by loadPage. Both pass through applyRoomList, which sets the page count and
 * current page and rebuilds one RoomEntryWidget per room. Selecting a room with space asks for
 * confirmation before sending a join request. The menu offers room creation plus the page buttons,
 * and join and create replies go to RoomStateHandler.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public class RaidRoomListScreen extends PagedScreen {
  private List rooms;
  private final TextBlockRenderer textRenderer;
  private final ActionMenuPopup menuBuilder;
  private final Network connection;
  private final PageNavigator navigator;
  private final PlayerState roomStatus;
  private final MessageBox dialogs;
  private final RoomStateHandler roomController;

  public RaidRoomListScreen(ListViewProvider listPage, TextBlockRenderer textRenderer, ActionMenuPopup menuBuilder, Network connection, PageNavigator navigator, PlayerState roomStatus, MessageBox dialogs, RoomStateHandler roomController) {
    super(listPage);
    this.textRenderer = textRenderer;
    this.menuBuilder = menuBuilder;
    this.connection = connection;
    this.navigator = navigator;
    this.roomStatus = roomStatus;
    this.dialogs = dialogs;
    this.roomController = roomController;
  }

  @Override
  public final void onMessage(short code, Object payload) {
    // Page size is refreshed from PlayerState before the reader is parsed, because applyRoomList
    // uses it to compute the page count. The payload is treated as page 0, matching the offset 0
    // that room list requests send.
    super.pageSize = this.roomStatus.getItemsPerPage();
    this.applyRoomList((DataReader)payload, 0);
  }

  @Override
  public final boolean isActive() {
    return false;
  }

  @Override
  public final int measureHeight(Graphics canvas, LayoutInfo layout) {
    return textRenderer.drawText(canvas, layout, "Список комнат рейдов");
  }

  @Override
  public final ButtonSet getScreen() {
    ButtonSet buttons;
    (buttons = new ButtonSet()).leftButton = new ActionEntry("Меню", this::createRoomAction);
    buttons.rightButton = new ActionEntry("Назад", () -> {
          this.navigator.open(Wte2ArmyScreen.class);
        });
    return buttons;
  }

  @Override
  public final void onCommand(ValueStore event) {
  }

  @Override
  protected final void loadPage(int i) {
    ServerRequest request;
    (request = new ServerRequest("2grrl")).putInt("o", i * super.pageSize);
    request.putInt("c", super.pageSize);
    this.connection.send(request, (Consumer<DataReader>) reply -> {
          // The leading byte is skipped so the reader lines up with the count and rooms that
          // applyRoomList expects. This is the same layout handleRoomResponse passes on after
          // reading its own type byte.
          reply.readByte();
          this.applyRoomList(reply, i);
        });
  }

  @Override
  protected final void onItemSelected(int i) {
    RoomInfo room = (RoomInfo)this.rooms.get(i);
    // Joining is offered only while the room has fewer names than RoomInfo's capacity; a full room
    // just gets a notice.
    if (room.getNames().size() < RoomInfo.getCapacity()) {
      this.dialogs.showMessage("Присоединиться к комнате?", () -> {
            ServerRequest request;
            (request = new ServerRequest("2jorr")).putInt("rid", room.id);
            this.connection.send(request, (Consumer<DataReader>) this.roomController::handleRoomResponse);
          });
      return;
    }
    this.dialogs.showMessage("Комната заполнена");
  }

  private void applyRoomList(DataReader reader, int page) {
    super.pageCount = PageUtil.pageCount(reader.readInt(), super.pageSize);
    super.currentPage = page;
    this.rooms = RoomInfoReader.readRoomList(reader);
    RoomEntryWidget[] entries = new RoomEntryWidget[this.rooms.size()];
    for (int i = 0; i < entries.length; i++) {
      entries[i] = new RoomEntryWidget((RoomInfo)this.rooms.get(i));
    }
    super.setItems(entries);
  }

  private void createRoomAction() {
    ActionMenu menu;
    (menu = new ActionMenu()).addItem("Создать комнату", () -> {
          ServerRequest request = new ServerRequest("2crrr");
          this.connection.send(request, (Consumer<DataReader>) this.roomController::handleRoomResponse);
        });
    super.addPageButtons(menu);
    this.menuBuilder.show(menu);
  }
}
