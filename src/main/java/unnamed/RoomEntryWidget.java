/*
 * Emits one room as "(members/capacity)" followed by the member names joined with commas, so two
 * names in a room of capacity N give "(2/N) a, b".
 */
package unnamed;

import java.util.List;

public class RoomEntryWidget extends Component {
  private final RoomInfo room;

  public RoomEntryWidget(RoomInfo room) {
    this.room = room;
  }

  @Override
  public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
    List list = room.getNames();
    int size = list.size();
    builder.addWords("(" + size + "/" + RoomInfo.getCapacity() + ")");
    builder.addSpace();
    builder.addWords(String.join(", ", list));
  }
}
