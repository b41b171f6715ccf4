package unnamed;

// a clan member in a reply: str nick; bool leader; int clan rights; POINT home castle
public class CoordLabelReader {

    public static CoordLabel readCoordLabel(DataReader reader) {
        CoordLabel label = new CoordLabel();
        label.title = reader.readString();
        label.highlighted = reader.readBoolean();
        label.duration = reader.readInt();
        label.castle = PointReader.readPoint(reader);
        return label;
    }
}
