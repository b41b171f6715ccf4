package unnamed;

import java.util.List;

public class RoomEntryWidget extends Component {
  private final GameInfo room;

  public RoomEntryWidget(GameInfo room) {
    this.room = room;
  }

  @Override
  public final void emit(LayoutBuilder builder, Canvas2 canvas, LayoutInfo layout) {
    List list = room.getNames();
    int size = list.size();
    builder.addWords("(" + size + "/" + GameInfo.getVersion() + ")");
    builder.addSpace();
    builder.addWords(String.join(", ", list));
  }
}
