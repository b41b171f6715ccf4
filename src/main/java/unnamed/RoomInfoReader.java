/*
 * Decodes room records, either as a byte-counted list or as a single record of id followed by
 * host, second and third player names. readRoomList reuses readRoomInfo, so both share one record
 * layout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoReader {
  public static List readRoomList(DataReader reader) {
    byte count = reader.readByte();
    List list = new ArrayList(count);

    for (int i = 0; i < count; i++) {
      list.add(readRoomInfo(reader));
    }
    return list;
  }

  public static RoomInfo readRoomInfo(DataReader reader) {
    RoomInfo room;
    (room = new RoomInfo()).id = reader.readInt();
    room.host = reader.readString();
    room.secondPlayer = reader.readString();
    room.thirdPlayer = reader.readString();
    return room;
  }
}
